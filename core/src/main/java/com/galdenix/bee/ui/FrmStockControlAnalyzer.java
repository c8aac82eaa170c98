/*
 * Stock control analysis: items whose stock in a warehouse is at or below the reorder level or
 * the minimum, with the quantity still on order and on sales orders, so the user sees what to
 * order.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Stock;

/**
 * Analisa Kontrol Stok
 */
public class FrmStockControlAnalyzer extends FrmBrowseTrans {

    public FrmStockControlAnalyzer() {
        super("Analisa Kontrol Stok", "SELECT s.itemid, i.itemdesc, s.whid, w.whname, SUM(s.qty) AS qty, "
                + "MAX(s.qtymin) AS qtymin, MAX(s.qtyreorder) AS qtyreorder, MAX(s.qtymax) AS qtymax, "
                + "SUM(s.qtypo) AS qtypo, SUM(s.qtyso) AS qtyso, "
                + "MAX(s.qtymax)-SUM(s.qty)-SUM(s.qtypo)+SUM(s.qtyso) AS qtyorder "
                + "FROM stock s JOIN item i ON s.itemid=i.itemid JOIN wh w ON s.whid=w.whid",
                null, "itemid", "s.itemid, s.whid");
        list.setCaptionClasses(Stock.class, Item.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("i.active=true AND i.isstock=true "
                + "GROUP BY s.itemid, i.itemdesc, s.whid, w.whname "
                + "HAVING SUM(s.qty) <= GREATEST(MAX(s.qtyreorder), MAX(s.qtymin))");
    }
}
