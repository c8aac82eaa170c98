/*
 * Sets up a BProcSimple under the name "spPReq_New" on the default BDM with a single parameter,
 * "preqno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPReq_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPReq_New.class);

    public spPReq_New() {
        super(BDM.getDefault(), "spPReq_New", "preqno");
        initParams();
    }
}
