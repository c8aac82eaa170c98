package com.galdenix.hospitality.bl.services;

import com.galdenix.bee.bl.RcvTrans;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

/**
 * Payment of a restaurant bill's sales: the receipt (RcvTrans) taken at the cashier. Its paid
 * lines (detail 0) mark a card surcharge (issurcharge), its receipt lines (detail 1) name the EDC
 * a card was paid through (edcid).
 */
public class RcvPRestoTrans extends RcvTrans {

    public RcvPRestoTrans() {
        super();
        addColumn(getDataSetDetail(0), "issurcharge", Variant.BOOLEAN);
        addColumn(getDataSetDetail(1), "edcid", Variant.STRING);
    }

    private static void addColumn(DataSet lines, String name, int type) {
        if (lines.hasColumn(name) == null) {
            lines.addColumn(name, type);
        }
    }
}
