/*
 * Shows the item lines of one purchase return for the export of input-tax return invoices.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PRetD;
import com.galdenix.bee.conf.InstanceMgr;

/**
 * Dialog Detail Pajak Retur Masukan
 */
public class DlgDetailPajakReturMasukan extends DlgTransList {

    /**
     * Shared instance. doUpdate clears it, so the next getInstance builds a new dialog and
     * registers that one with InstanceMgr.
     */
    private static DlgDetailPajakReturMasukan singleton = null;
    /**
     * Return number whose lines are listed. It is set through setPretno and read by setFilters.
     */
    private String pretno;

    public DlgDetailPajakReturMasukan() {
        super(ScreenManager.getParent(), "Detail Retur Pembelian", "SELECT d.pretno, d.pretdno, d.itemid, d.itemdesc, "
                + "d.qty, d.unit, d.listprice, d.discamt, d.taxamt, d.subtotal, d.purcno FROM pretd d",
                null, "pretno", "d.pretdno");
        list.setCaptionClasses(PRetD.class);
    }

    public static synchronized DlgDetailPajakReturMasukan getInstance() {
        if (singleton == null) {
            singleton = new DlgDetailPajakReturMasukan();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    public void setPretno(String pretno) {
        this.pretno = pretno;
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // A null number is bound as an empty string so the placeholder still gets a value.
        list.addFilter("d.pretno=?", pretno == null ? "" : pretno);
        // With no number the 1=0 filter lets no row match, not even lines whose pretno is empty,
        // so the list stays empty.
        if (pretno == null || pretno.length() == 0) {
            list.addFilter("1=0");
        }
    }
}
