// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.List;

/** A detached row holding the columns (all or some) of a DataSet. */
public class DataRow extends ReadWriteRow {
    protected final List<Column> columns = new ArrayList<>();
    protected final List<Object> values = new ArrayList<>();

    protected DataRow() {
    }

    public DataRow(ReadRow ds) {
        for (int i = 0; i < ds.getColumnCount(); i++) {
            add(ds.getColumn(i));
        }
    }

    public DataRow(ReadRow ds, String columnName) {
        add(ds.getColumn(columnName));
    }

    public DataRow(ReadRow ds, String[] columnNames) {
        for (String n : columnNames) {
            add(ds.getColumn(n));
        }
    }

    public DataRow(ReadRow ds, Column[] cols) {
        for (Column c : cols) {
            add(c);
        }
    }

    protected void add(Column c) {
        columns.add(c);
        values.add(c.getDefaultValue());
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public Column getColumn(int ordinal) {
        return columns.get(ordinal);
    }

    @Override
    protected Object getValue(int ordinal) {
        return values.get(ordinal);
    }

    @Override
    protected void putValue(int ordinal, Object value) {
        values.set(ordinal, value);
    }

    public DataSet getDataSet() {
        return null;
    }
}
