/*
 * Browse of payments; opening a row shows it in the payment form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Pay;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.browse.BrowsePayForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;

/**
 * Browse Pembayaran
 */
public class FrmPaymentBrowse extends FrmBrowseTrans implements BrowsePayForm {

    /**
     * Rows come from pay left-joined to bp, so a payment whose bpid matches no partner still
     * appears, with an empty bpname. The newest date comes first, and within one date the highest
     * payment number comes first.
     */
    public FrmPaymentBrowse() {
        super("Daftar Pembayaran", "SELECT p.payno, p.paydate, p.bpid, bp.bpname, p.paytype, p.crcid, "
                + "p.totpayamt, p.paynote FROM pay p LEFT JOIN bp ON p.bpid=bp.bpid",
                "p.paydate", "payno", "p.paydate DESC, p.payno DESC");
        list.setCaptionClasses(Pay.class, BP.class);
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        PayForm f = PayFormFactory.getDefault().createPayForm();
        // doEdit loads the chosen payment id into the form before its component is added to the
        // main frame, so the frame opens on that payment rather than on an empty form.
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
