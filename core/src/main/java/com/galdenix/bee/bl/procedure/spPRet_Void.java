/*
 * Sets up a BProcSimple under the name "spPRet_Void" on the default BDM with a single parameter,
 * "pretno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPRet_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPRet_Void.class);

    public spPRet_Void() {
        super(BDM.getDefault(), "spPRet_Void", "pretno");
        initParams();
    }
}
