/*
 * Browse of sales quotations; opening a row shows it in the sales quotation form.
 */
package com.galdenix.bee.salesquote.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.salesquote.bl.SQ;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Browse Penawaran Penjualan
 */
public class FrmBrowseSQ extends FrmBrowseTrans {

    public FrmBrowseSQ() {
        // The query joins each quotation to its customer for the name column, and rows come newest
        // date first, with ties broken by quotation number descending.
        super("Daftar Penawaran Penjualan", "SELECT q.sqno, q.sqdate, q.custid, bp.bpname, q.docno, "
                + "q.total, q.isdraft, q.sqnote FROM sq q JOIN bp ON q.custid=bp.bpid",
                "q.sqdate", "sqno", "q.sqdate DESC, q.sqno DESC");
        list.setCaptionClasses(SQ.class, SO.class, BP.class);
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        // Each opened row gets a new form, which is added to the main frame and then given the
        // selected id to edit.
        FrmSQ f = new FrmSQ();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doEdit(id);
    }
}
