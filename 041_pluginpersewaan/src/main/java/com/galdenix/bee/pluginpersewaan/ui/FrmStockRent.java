/*
 * Stock of the rental items (items with a rent unit) per warehouse.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.ui.FrmBrowseTrans;

/**
 * Stok Barang Sewa
 */
public class FrmStockRent extends FrmBrowseTrans {

    public FrmStockRent() {
        super("Stock Rent", "SELECT s.whid, s.itemid, i.itemdesc, i.rentunit, SUM(s.qty) AS qty "
                + "FROM stock s JOIN item i ON (i.itemid = s.itemid) WHERE i.rentunit IS NOT NULL "
                + "GROUP BY s.whid, s.itemid, i.itemdesc, i.rentunit", null, "itemid", "s.whid, s.itemid");
        f5Action();
    }
}
