/*
 * Sets up a BProcSimple under the name "spPReq_Void" on the default BDM with a single parameter,
 * "preqno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPReq_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPRet_Void.class);


    public spPReq_Void() {
        super(BDM.getDefault(), "spPReq_Void", "preqno");
        initParams();
    }
}
