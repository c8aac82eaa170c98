/*
 * Browse of the rentals in the chosen period; opening a row shows it in FrmRent.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.pluginpersewaan.bl.Rent;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Daftar Sewa
 */
public class FrmRentList extends FrmBrowseTrans {

    /**
     * The filter and order strings use the alias r from the query; r.rentdate is the column the
     * chosen period applies to, and rows sort by date, then number.
     */
    public FrmRentList() {
        super("Daftar Rental", "SELECT r.rentno, r.rentdate, r.custid, r.startrentdate, r.endrentdate, "
                + "r.bookingno, r.total, r.rentstatus, r.paidstatus, r.rentnote FROM rent r",
                "r.rentdate", "rentno", "r.rentdate, r.rentno");
        list.setCaptionClasses(Rent.class, Sale.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Only rentals whose active flag is set are listed.
        list.addFilter("r.active");
    }

    @Override
    protected void openTrans(String id) {
        FrmRent f = new FrmRent();
        // Each opened row gets a new FrmRent, added to the main frame before doEdit loads the id.
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doEdit(id);
    }
}
