/*
 * Sets up a BProcSimple under the name "spPRcv_Void" on the default BDM with a single parameter,
 * "prcvno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPRcv_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPRcv_Void.class);

    public spPRcv_Void() {
        super(BDM.getDefault(), "spPRcv_Void", "prcvno");
        initParams();
    }
}
