/*
 * Sets up a BProcSimple under the name "spRcv_Void" on the default BDM with a single parameter,
 * "rcvno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spRcv_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spRcv_Void.class);

    public spRcv_Void() {
        super(BDM.getDefault(), "spRcv_Void", "rcvno");
        initParams();
    }
}
