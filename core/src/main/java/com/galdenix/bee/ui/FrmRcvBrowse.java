/*
 * Browse of receipts of payment; opening a row shows it in the receipt form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseRcvForm;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;

/**
 * Browse Penerimaan
 */
public class FrmRcvBrowse extends FrmBrowseTrans implements BrowseRcvForm {

    /**
     * The query left-joins bp, so a receipt whose bpid has no matching partner row is still
     * listed, with a null bpname. Rows come newest date first, and receipts on the same date fall
     * back to receipt number descending.
     */
    public FrmRcvBrowse() {
        super("Daftar Penerimaan", "SELECT r.rcvno, r.rcvdate, r.bpid, bp.bpname, r.rcvtype, r.crcid, "
                + "r.totrcvamt, r.rcvnote FROM rcv r LEFT JOIN bp ON r.bpid=bp.bpid",
                "r.rcvdate", "rcvno", "r.rcvdate DESC, r.rcvno DESC");
        list.setCaptionClasses(Rcv.class, BP.class);
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        // A new receipt form comes from the default factory on every open. doEdit loads the id
        // before the frame is added, so the frame appears already showing that receipt.
        RcvForm f = RcvFormFactory.getDefault().createRcvForm();
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
