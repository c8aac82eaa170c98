/*
 * Sets up a BProcSimple under the name "spPRet_New" on the default BDM with a single parameter,
 * "pretno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPRet_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPRet_New.class);

    public spPRet_New() {
        super(BDM.getDefault(), "spPRet_New", "pretno");
        initParams();
    }
}
