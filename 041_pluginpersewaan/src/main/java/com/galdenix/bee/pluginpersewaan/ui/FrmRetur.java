/*
 * Rental return form (ReturTrans): header and return lines on the shared transaction form.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.pluginpersewaan.bl.ReturTrans;
import com.galdenix.bee.ui.FrmTransBase;

/**
 * Form Retur Sewa
 */
public class FrmRetur extends FrmTransBase {

    private static final String OBJID = "RENT-500001";

    public FrmRetur() {
        this(new ReturTrans());
    }

    public FrmRetur(ReturTrans trans) {
        super("Retur Sewa", OBJID, trans, "returno", null, "returno", "returdate", "rentno",
                "custid", "termtype", "crcid", "whid", "branchid", "returnote");
    }
}
