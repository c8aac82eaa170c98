/*
 * Browse of the rentals to deliver in the chosen period, by ship date, with where and how they
 * go; opening a row shows the rental in FrmRent.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.Deli;
import com.galdenix.bee.pluginpersewaan.bl.Rent;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Daftar Pengiriman Sewa
 */
public class FrmDeliveryList extends FrmBrowseTrans {

    public FrmDeliveryList() {
        super("Daftar Pengiriman Sewa", "SELECT r.rentno, r.shipdate, r.shiptime, r.custid, r.shipto, r.shipby, "
                + "r.shipcarno, r.shipnote, r.startrentdate, r.endrentdate FROM rent r",
                "r.shipdate", "rentno", "r.shipdate, r.shiptime, r.rentno");
        list.setCaptionClasses(Rent.class, Deli.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("r.active");
    }

    @Override
    protected void openTrans(String id) {
        FrmRent f = new FrmRent();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doEdit(id);
    }
}
