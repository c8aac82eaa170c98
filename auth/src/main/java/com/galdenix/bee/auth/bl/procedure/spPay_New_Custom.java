/*
 * Wraps the sppay_new_auth procedure on the default BDM and passes payno with it. It calls
 * initParams only once the superclass constructor has stored both.
 */
package com.galdenix.bee.auth.bl.procedure;

import com.galdenix.bee.bl.procedure.spRcv_New;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPay_New_Custom extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spRcv_New.class);

    public spPay_New_Custom() {
        super(BDM.getDefault(), "sppay_new_auth", "payno");
        initParams();
    }
}
