/*
 * Sets up a BProcSimple under the name "spSRet_New" on the default BDM with a single parameter,
 * "sretno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSRet_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spSRet_New.class);

    public spSRet_New() {
        super(BDM.getDefault(), "spSRet_New", "sretno");
        initParams();
    }
}
