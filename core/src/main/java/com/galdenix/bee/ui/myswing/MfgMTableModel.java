/*
 * Blocks edits to the "cost" column, matched ignoring case, on rows whose item id ItemList reports
 * as stock; all other cells defer to the base model. The lock only works after setTableDataSet is
 * called, since a null data set skips the check.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.lib.dbswing.BdbTableModel;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

/**
 * Table model that locks the cost column for stock items.
 */
public class MfgMTableModel extends BdbTableModel {

    private DataSet tableDataSet;

    @Override
    public boolean isCellEditable(int row, int column) {

        if (getTableDataSet() != null) {
            if (getColumn(column).getColumnName().equalsIgnoreCase("cost")) {
                // Holds only the itemid column, filled from the given row index by getDataRow.
                DataRow itemRow = new DataRow(getTableDataSet(), "itemid");
                getTableDataSet().getDataRow(row, itemRow);
                if (ItemList.getInstance().isStock(itemRow.getString("itemid"))) {
                    return false;
                }
            }
        }

        return super.isCellEditable(row, column);
    }

    public DataSet getTableDataSet() {
        return tableDataSet;
    }

    public void setTableDataSet(DataSet tableDataSet) {
        this.tableDataSet = tableDataSet;
    }
}
