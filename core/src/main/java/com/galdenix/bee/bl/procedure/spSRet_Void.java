/*
 * Sets up a BProcSimple under the name "spSRet_Void" on the default BDM with a single parameter,
 * "sretno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSRet_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spSRet_Void.class);

    public spSRet_Void() {
        super(BDM.getDefault(), "spSRet_Void", "sretno");
        initParams();
    }
}
