/*
 * Sets up a BProcSimple under the lowercase name "spsadj_void" on the default BDM with a single
 * parameter, "sadjno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSAdj_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spSAdj_Void.class);


    public spSAdj_Void() {
        super(BDM.getDefault(), "spsadj_void", "sadjno");
        initParams();
    }
}
