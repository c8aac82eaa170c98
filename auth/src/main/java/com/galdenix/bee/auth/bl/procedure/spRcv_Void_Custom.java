/*
 * Wraps the spRcv_Void_auth procedure on the default BDM and passes rcvno with it. It calls
 * initParams only once the superclass constructor has stored both.
 */
package com.galdenix.bee.auth.bl.procedure;

import com.galdenix.bee.bl.procedure.spRcv_New;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spRcv_Void_Custom extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spRcv_New.class);

    public spRcv_Void_Custom() {
        super(BDM.getDefault(), "spRcv_Void_auth", "rcvno");
        initParams();
    }
}
