/*
 * Sets up a BProcSimple under the lowercase name "spsadj_new" on the default BDM with a single
 * parameter, "sadjno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSAdj_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spSAdj_New.class);

    public spSAdj_New() {
        super(BDM.getDefault(), "spsadj_new", "sadjno");
        initParams();
    }
}
