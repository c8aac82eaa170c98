// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Resolver;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jb.util.ErrorResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

/**
 * Writes deleted, updated and inserted rows of a StorageDataSet to its table with parameterised
 * DELETE, UPDATE and INSERT statements. Rows are found by the row-id columns, or (update mode 1,
 * or no row ids) by all the values as loaded.
 */
public class QueryResolver extends Resolver {
    public static final int ALL_COLUMNS = 1;
    public static final int KEY_COLUMNS = 2;
    public static final int CHANGED_COLUMNS = 3;

    private Database database;
    private int updateMode = KEY_COLUMNS;
    private ResolverListener listener;

    public QueryResolver() {
    }

    public QueryResolver(Database database) {
        this.database = database;
    }

    public Database getDatabase() { return database; }
    public void setDatabase(Database database) { this.database = database; }
    public void setUpdateMode(int updateMode) { this.updateMode = updateMode; }

    public void addResolverListener(ResolverListener l) throws TooManyListenersException {
        if (listener != null && listener != l) {
            throw new TooManyListenersException();
        }
        listener = l;
    }

    @Override
    public void resolveData(StorageDataSet ds) {
        String table = ds.getTableName();
        if (table == null || table.isEmpty()) {
            throw new DataSetException("No table name to save " + ds.getClass().getSimpleName());
        }
        List<Integer> cols = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            Column c = ds.getColumn(i);
            String t = c.getTableName();
            if (c.isResolvable() && !c.isCalculated()
                    && (t == null || t.isEmpty() || t.equalsIgnoreCase(table) || table.endsWith("." + t))) {
                cols.add(i);
                if (c.isRowId()) {
                    keys.add(i);
                }
            }
        }
        Connection con = database.getJdbcConnection();
        if (keys.isEmpty() && updateMode != ALL_COLUMNS
                && (ds.getMetaDataUpdate() & com.borland.dx.dataset.MetaDataUpdate.ROWID) != 0) {
            for (String k : Jdbc.primaryKey(con, table)) {
                for (int i : cols) {
                    if (ds.getColumn(i).getServerColumnName().equalsIgnoreCase(k)) {
                        keys.add(i);
                    }
                }
            }
        }
        // In this stub only ALL_COLUMNS changes the WHERE clause, so CHANGED_COLUMNS works like
        // KEY_COLUMNS, whereas DataExpress also puts the changed columns into the WHERE clause in
        // that mode.
        if (keys.isEmpty() || updateMode == ALL_COLUMNS) {
            keys = cols;
        }
        boolean own;
        try {
            own = con.getAutoCommit();
            if (own) {
                con.setAutoCommit(false);
            }
        } catch (SQLException e) {
            throw DataSetException.wrap(e);
        }
        try {
            for (ReadWriteRow row : ds.pendingRows(3)) {
                ResolverResponse r = new ResolverResponse();
                if (listener != null) listener.deletingRow(row, r);
                if (r.isAbort()) throw new DataSetException("Save aborted");
                if (r.isSkip()) continue;
                List<Object> vals = new ArrayList<>();
                StringBuilder sql = new StringBuilder("DELETE FROM ").append(table);
                where(sql, vals, ds, keys, row);
                run(con, sql, vals, ds, row, 0);
                if (listener != null) listener.deletedRow(row);
            }
            List<ReadWriteRow> upd = ds.pendingRows(2);
            List<ReadRow> old = ds.originalRows();
            for (int k = 0; k < upd.size(); k++) {
                ReadWriteRow row = upd.get(k);
                ReadRow orig = old.get(k);
                ResolverResponse r = new ResolverResponse();
                if (listener != null) listener.updatingRow(row, orig, r);
                if (r.isAbort()) throw new DataSetException("Save aborted");
                if (r.isSkip()) continue;
                List<Object> vals = new ArrayList<>();
                StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
                boolean any = false;
                for (int i : cols) {
                    if (com.borland.dx.dataset.Variant.compareValues(row.getObject(i), orig.getObject(i)) != 0) {
                        sql.append(any ? ", " : "").append(ds.getColumn(i).getServerColumnName()).append("=?");
                        vals.add(new Object[]{row.getObject(i), ds.getColumn(i).getDataType()});
                        any = true;
                    }
                }
                if (!any) continue;
                where(sql, vals, ds, keys, orig);
                run(con, sql, vals, ds, row, 1);
                if (listener != null) listener.updatedRow(row, orig);
            }
            for (ReadWriteRow row : ds.pendingRows(1)) {
                ResolverResponse r = new ResolverResponse();
                if (listener != null) listener.insertingRow(row, r);
                if (r.isAbort()) throw new DataSetException("Save aborted");
                if (r.isSkip()) continue;
                List<Object> vals = new ArrayList<>();
                StringBuilder names = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                for (int i : cols) {
                    if (row.getObject(i) != null) {
                        names.append(vals.isEmpty() ? "" : ", ").append(ds.getColumn(i).getServerColumnName());
                        marks.append(vals.isEmpty() ? "?" : ", ?");
                        vals.add(new Object[]{row.getObject(i), ds.getColumn(i).getDataType()});
                    }
                }
                StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(vals.isEmpty()
                        ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
                run(con, sql, vals, ds, row, 2);
                if (listener != null) listener.insertedRow(row);
            }
            if (own) {
                con.commit();
            }
        } catch (SQLException | RuntimeException e) {
            if (own) {
                try {
                    con.rollback();
                } catch (SQLException ignore) {
                    // the original failure is reported
                }
            }
            throw DataSetException.wrap(e);
        } finally {
            if (own) {
                try {
                    con.setAutoCommit(true);
                } catch (SQLException ignore) {
                    // connection lost
                }
            }
        }
        database.resolved(ds);
    }

    private static void where(StringBuilder sql, List<Object> vals, StorageDataSet ds, List<Integer> keys,
            ReadRow row) {
        sql.append(" WHERE ");
        boolean first = true;
        for (int i : keys) {
            sql.append(first ? "" : " AND ").append(ds.getColumn(i).getServerColumnName());
            Object v = row.getObject(i);
            if (v == null) {
                sql.append(" IS NULL");
            } else {
                sql.append("=?");
                vals.add(new Object[]{v, ds.getColumn(i).getDataType()});
            }
            first = false;
        }
    }

    private void run(Connection con, StringBuilder sql, List<Object> vals, StorageDataSet ds, ReadWriteRow row,
            int kind) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql.toString())) {
            for (int i = 0; i < vals.size(); i++) {
                Object[] v = (Object[]) vals.get(i);
                Jdbc.setValue(ps, i + 1, v[0], (Integer) v[1]);
            }
            int n = ps.executeUpdate();
            if (n != 1 && kind != 2) {
                throw new SQLException((kind == 0 ? "Deleted " : "Updated ") + n + " rows instead of 1: " + sql);
            }
        } catch (SQLException e) {
            if (listener != null) {
                ErrorResponse er = new ErrorResponse();
                DataSetException dse = DataSetException.wrap(e);
                if (kind == 0) {
                    listener.deleteError(ds, row, dse, er);
                } else if (kind == 1) {
                    listener.updateError(ds, row, null, row, dse, er);
                } else {
                    listener.insertError(ds, row, dse, er);
                }
                // In this stub only an ignore answer skips the row; a retry answer rethrows just
                // like abort, whereas DataExpress tries the row again on retry.
                if (er.isIgnore()) {
                    return;
                }
            }
            throw e;
        }
    }
}
