/*
 * Sets up a BProcSimple under the name "spRcv_New" on the default BDM with one parameter, "rcvno",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spRcv_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spRcv_New.class);


    public spRcv_New() {
        super(BDM.getDefault(), "spRcv_New", "rcvno");
        initParams();
    }
}
