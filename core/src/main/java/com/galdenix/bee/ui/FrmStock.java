/*
 * Stock browse: quantity, cost and limits per item, warehouse and PID.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.ui.abstraction.StockForm;

/**
 * Browse Stok
 */
public class FrmStock extends FrmBrowseTrans implements StockForm {

    public FrmStock() {
        // The list joins each stock row to its item and warehouse, and itemid is passed as the key
        // column; stock, item and warehouse data come from this one query.
        super("Lihat Stok", "SELECT s.itemid, i.itemdesc, s.whid, w.whname, s.pid, s.qty, "
                + "i.stockunit, s.avgcost, s.qtymin, s.qtymax, s.qtypo, s.qtyso, s.expdate "
                + "FROM stock s JOIN item i ON s.itemid=i.itemid JOIN wh w ON s.whid=w.whid",
                null, "itemid", "s.itemid, s.whid, s.pid");
        list.setCaptionClasses(Stock.class, Item.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Only rows whose quantity is not zero are listed, so negative stock still shows while
        // emptied rows are hidden.
        list.addFilter("s.qty<>0");
    }
}
