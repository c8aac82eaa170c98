/*
 * Browse of canvas consignment sales (sale type K_CONS); opening a row shows it in the sales form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;

/**
 * Browse Penjualan Konsinyasi Kanvas
 */
public class FrmBrowseKConsSellOut extends FrmBrowseTrans {

    public FrmBrowseKConsSellOut() {
        // The LEFT JOIN keeps sales with no matching customer; saleno is the row ID and the newest
        // come first.
        super("Daftar Penjualan Konsinyasi Kanvas", "SELECT s.saleno, s.saledate, s.canvasid, s.custid, "
                + "bp.bpname, s.total, s.isdraft, s.salenote FROM sale s LEFT JOIN bp ON s.custid=bp.bpid",
                "s.saledate", "saleno", "s.saledate DESC, s.saleno DESC");
        list.setCaptionClasses(Sale.class, BP.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Only canvas consignment sales are listed, whatever other sale types exist in the table.
        list.addFilter("s.saletype=?", "K_CONS");
    }

    @Override
    protected void openTrans(String id) {
        SalesForm f = SalesFormFactory.getDefault().createSalesForm(false, "K_CONS");
        // The sale is loaded into the form from the factory before the form is added to the main
        // frame.
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
