/*
 * Grid model of the price change lines: the sale line model, which also remembers the price
 * level last entered so a newly entered item line starts with it. The model made last is the
 * one getIntance returns.
 */
package com.galdenix.bee.pluginperubahanharga.bl;

import com.galdenix.bee.bl.SaleDTableModel;

public class PrcchgDtableModel extends SaleDTableModel {

    private static PrcchgDtableModel instance = null;
    private String lastprclvlid = "";

    public PrcchgDtableModel() {
        super();
        instance = this;
    }

    public static synchronized PrcchgDtableModel getIntance() {
        if (instance == null) {
            instance = new PrcchgDtableModel();
        }
        return instance;
    }

    public String getLastprclvlid() {
        return lastprclvlid;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        super.setValueAt(aValue, rowIndex, columnIndex);
        if (aValue != null && "prclvlid".equalsIgnoreCase(getColumn(columnIndex).getColumnName())) {
            lastprclvlid = aValue.toString();
        }
    }
}
