/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: the table model
 * of JdbTable. It shows the rows and the visible columns of a DataSet; an edited cell moves the
 * DataSet to its row and writes the value there. Subclasses use dataSet, columnMap, value,
 * isValidDataSetState and checkValue to write cells their own way.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DBTableModel extends AbstractTableModel {

    protected DataSet dataSet;
    /** DataSet column ordinal of each table column. */
    protected int[] columnMap = new int[0];
    /** The value being written by setValueAt, filled by checkValue. */
    protected Variant value = new Variant();
    private DataRow readRow;

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        mapColumns(true);
    }

    /**
     * Maps the visible columns of the DataSet again, after its structure may have changed; the
     * table's columns are made anew only when the map changed or {@code force} is set.
     */
    void mapColumns(boolean force) {
        List<Integer> map = new ArrayList<Integer>();
        if (dataSet != null) {
            for (int i = 0; i < dataSet.getColumnCount(); i++) {
                if (dataSet.getColumn(i).isVisible()) {
                    map.add(i);
                }
            }
        }
        int[] old = columnMap;
        columnMap = new int[map.size()];
        for (int i = 0; i < columnMap.length; i++) {
            columnMap[i] = map.get(i);
        }
        readRow = null;
        if (force || !java.util.Arrays.equals(old, columnMap)) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }

    /** True when the DataSet is set and open. */
    protected boolean isValidDataSetState() {
        return dataSet != null && dataSet.isOpen();
    }

    public Column getColumn(int column) {
        return dataSet.getColumn(columnMap[column]);
    }

    public int getRowCount() {
        return isValidDataSetState() ? dataSet.getRowCount() : 0;
    }

    public int getColumnCount() {
        return columnMap.length;
    }

    public String getColumnName(int column) {
        return getColumn(column).getCaption();
    }

    public Class<?> getColumnClass(int column) {
        return getColumn(column).getDataType() == Variant.BOOLEAN ? Boolean.class : Object.class;
    }

    public boolean isCellEditable(int row, int column) {
        return isValidDataSetState() && getColumn(column).isEditable();
    }

    /** Reads a cell without moving the DataSet; the current row shows its pending edits. */
    Variant read(int row, int column) {
        Variant v = new Variant();
        String name = getColumn(column).getColumnName();
        if (row == dataSet.getRow()) {
            dataSet.getVariant(name, v);
        } else {
            if (readRow == null) {
                readRow = new DataRow(dataSet);
            }
            dataSet.getDataRow(row, readRow);
            readRow.getVariant(name, v);
        }
        return v;
    }

    public Object getValueAt(int row, int column) {
        return isValidDataSetState() && row < dataSet.getRowCount() ? DBUtil.toObject(read(row, column)) : null;
    }

    /** The text of a cell, through its column's formatter. */
    String getTextAt(int row, int column) {
        return isValidDataSetState() && row < dataSet.getRowCount()
                ? DBUtil.format(getColumn(column), read(row, column)) : "";
    }

    /** Converts an edited cell value into {@link #value}, typed for the cell's column. */
    protected void checkValue(Object aValue, int row, int column) throws Exception {
        Column col = getColumn(column);
        int type = col.getDataType();
        String s;
        if (aValue instanceof Boolean && type != Variant.BOOLEAN) {
            s = ((Boolean) aValue).booleanValue() ? "1" : "0";
        } else if (aValue instanceof java.math.BigDecimal) {
            s = ((java.math.BigDecimal) aValue).toPlainString();
        } else if (aValue instanceof java.util.Date) {
            long t = ((java.util.Date) aValue).getTime();
            s = type == Variant.DATE ? new java.sql.Date(t).toString()
                    : type == Variant.TIME ? new java.sql.Time(t).toString() : new java.sql.Timestamp(t).toString();
        } else if (aValue instanceof Number || aValue instanceof Boolean) {
            s = aValue.toString();
        } else {
            value.setVariant(DBUtil.parse(col, aValue.toString()));
            return;
        }
        value.setFromString(type, s);
    }

    public void setValueAt(Object aValue, int row, int column) {
        if (!isValidDataSetState()) {
            return;
        }
        try {
            if (aValue != null) {
                checkValue(aValue, row, column);
            } else {
                value.setAssignedNull();
            }
            if (row != dataSet.getRow() && !dataSet.goToRow(row)) {
                return;
            }
            dataSet.setDisplayVariant(columnMap[column], value);
        } catch (Exception ex) {
            DBExceptionHandler.handleException(dataSet, ex);
        }
    }
}
