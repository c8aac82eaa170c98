/*
 * Browse of canvas consignments (type K_CONS); opening a row shows it in the consignment form.
 */
package com.galdenix.bee.ui;

/**
 * Browse Konsinyasi Kanvas
 */
public class FrmBrowseKConsSellIn extends FrmBrowseTrans {

    public FrmBrowseKConsSellIn() {
        super("Browse Konsinyasi Kanvas", "SELECT c.consno, c.consdate, c.canvasid, c.custid, bp.bpname, "
                + "c.total, c.isdraft, c.consnote FROM cons c LEFT JOIN bp ON c.custid=bp.bpid",
                "c.consdate", "consno", "c.consdate DESC, c.consno DESC");
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("c.constype=?", "K_CONS");
    }

    @Override
    protected void openTrans(String id) {
        FrmCons f = new FrmCons("K_CONS");
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f);
    }
}
