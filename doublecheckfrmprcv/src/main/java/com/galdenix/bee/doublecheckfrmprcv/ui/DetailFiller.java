package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dbswing.JBdbTable;

import java.awt.Component;
import java.awt.Container;

/**
 * Copies the checked PDT rows into a form's detail data set.
 */
class DetailFiller {

    private DetailFiller() {
    }

    /** Returns the data set of the first table in comp whose data set has column col, or null. */
    static DataSet findDetail(Container comp, String col) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JBdbTable && ((JBdbTable) c).getDataSet() != null
                    && ((JBdbTable) c).getDataSet().hasColumn(col) != null) {
                return ((JBdbTable) c).getDataSet();
            } else if (c instanceof Container) {
                DataSet found = findDetail((Container) c, col);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends one detail row per source row with item, quantity and unit; with fromPO also the
     * PO number, PO line and list price.
     */
    static void fill(DataSet source, DataSet detail, boolean fromPO) {
        for (int i = 0; i < source.getRowCount(); i++) {
            source.goToRow(i);
            detail.insertRow(false);
            detail.setString("itemid", source.getString("itemid"));
            detail.setBigDecimal("qty", source.getBigDecimal("qty"));
            detail.setString("unit", source.getString("unit"));
            if (fromPO) {
                detail.setString("pono", source.getString("pono"));
                detail.setShort("podno", source.getShort("podno"));
                if (source.hasColumn("listprice") != null) {
                    detail.setBigDecimal("listprice", source.getBigDecimal("listprice"));
                }
            }
            detail.post();
        }
    }
}
