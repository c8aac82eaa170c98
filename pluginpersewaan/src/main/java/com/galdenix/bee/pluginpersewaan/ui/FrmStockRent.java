/*
 * The rental stock (stockrent, kept by the rental stock documents) per warehouse and item.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.pluginpersewaan.bl.RentItem;
import com.galdenix.bee.ui.FrmBrowseTrans;

/**
 * Stok Barang Sewa
 */
public class FrmStockRent extends FrmBrowseTrans {

    public FrmStockRent() {
        super("Stok Sewa", "SELECT s.whid, s.itemid, i.itemdesc, i.rentunit, SUM(s.qty) AS qty "
                + "FROM stockrent s JOIN item i ON (i.itemid = s.itemid) "
                + "GROUP BY s.whid, s.itemid, i.itemdesc, i.rentunit", null, "itemid", "s.whid, s.itemid");
        list.setCaptionClasses(RentItem.class);
        f5Action();
    }
}
