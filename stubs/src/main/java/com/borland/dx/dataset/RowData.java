// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** One stored row: its values, the values as loaded, and its pending status. */
final class RowData {
    static final int LOADED = 0;
    static final int INSERTED = 1;
    static final int UPDATED = 2;

    Object[] values;
    Object[] original;
    int status;

    RowData(Object[] values, int status) {
        this.values = values;
        this.status = status;
    }

    Object get(int i) {
        return i < values.length ? values[i] : null;
    }

    void put(int i, Object v) {
        if (i >= values.length) {
            values = java.util.Arrays.copyOf(values, i + 1);
        }
        values[i] = v;
    }

    /** Row over a values array, for filters, calc listeners and resolvers. */
    static final class View extends ReadWriteRow {
        private final StorageDataSet ds;
        Object[] values;

        View(StorageDataSet ds, Object[] values) {
            this.ds = ds;
            this.values = values;
        }

        @Override
        public int getColumnCount() { return ds.getColumnCount(); }

        @Override
        public Column getColumn(int ordinal) { return ds.getColumn(ordinal); }

        @Override
        protected Object getValue(int ordinal) { return ordinal < values.length ? values[ordinal] : null; }

        @Override
        protected void putValue(int ordinal, Object value) {
            if (ordinal >= values.length) {
                values = java.util.Arrays.copyOf(values, ordinal + 1);
            }
            values[ordinal] = value;
        }
    }
}
