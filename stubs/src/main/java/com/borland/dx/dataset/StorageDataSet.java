// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

/**
 * Holds the columns and rows (in memory) of a data set, the rows deleted since the last save,
 * and the provider that loads them and the resolver that writes changes back.
 */
public class StorageDataSet extends DataSet {
    final List<Column> columns = new ArrayList<>();
    final List<RowData> rows = new ArrayList<>();
    final List<RowData> deleted = new ArrayList<>();
    /** DataSets showing these rows (this one and its views). */
    final List<DataSet> views = new ArrayList<>();
    private String tableName;
    private boolean resolvable = true;
    private int metaDataUpdate = MetaDataUpdate.ALL;
    private Provider provider;
    private Resolver resolver;
    private CalcFieldsListener calcFieldsListener;
    private boolean loadAsInserted;
    /** Columns the provider added (dropped on a reload whose result lacks them). */
    private final List<Column> provided = new ArrayList<>();
    /** The provider's rows are loaded; closing keeps them, so a reopen does not run it again. */
    private boolean loaded;
    private final List<Column> confirmed = new ArrayList<>();

    public StorageDataSet() {
        views.add(this);
    }

    @Override
    public StorageDataSet getStorageDataSet() {
        return this;
    }

    // ---- columns

    @Override
    public Column addColumn(Column c) {
        int i = findOrdinal(c.getColumnName());
        int p = c.getPreferredOrdinal();
        if (i >= 0) {
            columns.set(i, c);
        } else if (p >= 0 && p < columns.size() && rows.isEmpty() && deleted.isEmpty()) {
            columns.add(p, c);
        } else {
            columns.add(c);
        }
        c.setDataSet(this);
        return c;
    }

    @Override
    public Column addColumn(String name, int dataType) {
        return addColumn(new Column(name, name, dataType));
    }

    public void addColumns(Column[] cols) {
        for (Column c : cols) {
            addColumn(c);
        }
    }

    /** Sets the given columns, replacing same-named ones and keeping the others. */
    public void setColumns(Column[] cols) {
        addColumns(cols);
        restructure();
    }

    void dropColumn(String name) {
        int i = ordinal(name);
        columns.remove(i);
        for (RowData r : rows) {
            dropValue(r, i);
        }
        for (RowData r : deleted) {
            dropValue(r, i);
        }
    }

    private static void dropValue(RowData r, int i) {
        if (i < r.values.length) {
            Object[] v = new Object[r.values.length - 1];
            System.arraycopy(r.values, 0, v, 0, i);
            System.arraycopy(r.values, i + 1, v, i, v.length - i);
            r.values = v;
        }
        r.original = null;
    }

    /** Moves a column from one position to another (row values follow). */
    public void moveColumn(int from, int to) {
        columns.add(to, columns.remove(from));
        for (List<RowData> l : List.of(rows, deleted)) {
            for (RowData r : l) {
                r.values = move(r.values, from, to);
                if (r.original != null) r.original = move(r.original, from, to);
            }
        }
        restructure();
    }

    private Object[] move(Object[] v, int from, int to) {
        List<Object> l = new ArrayList<>(java.util.Arrays.asList(java.util.Arrays.copyOf(v, Math.max(v.length, columns.size()))));
        l.add(to, l.remove(from));
        return l.toArray();
    }

    /** Applies column changes: views recompute their rows. */
    public void restructure() {
        for (DataSet v : new ArrayList<>(views)) {
            v.rebuild(false);
            v.fireAccess(AccessEvent.CLOSE, AccessEvent.STRUCTURE_CHANGE);
            if (v.isOpen()) {
                v.fireAccess(AccessEvent.OPEN, AccessEvent.STRUCTURE_CHANGE);
            }
        }
    }

    /** A column's display property changed: the open views tell their bound controls. */
    void columnPropertyChanged() {
        for (DataSet v : new ArrayList<>(views)) {
            if (v.isOpen()) {
                v.fireAccess(AccessEvent.OPEN, AccessEvent.PROPERTY_CHANGE);
            }
        }
    }

    public boolean hasRowIds() {
        for (Column c : columns) {
            if (c.isRowId()) {
                return true;
            }
        }
        return false;
    }

    // ---- properties

    @Override
    public String getTableName() { return tableName; }
    @Override
    public void setTableName(String tableName) { this.tableName = tableName; }
    public boolean isResolvable() { return resolvable; }
    @Override
    public void setResolvable(boolean resolvable) { this.resolvable = resolvable; }
    public int getMetaDataUpdate() { return metaDataUpdate; }
    @Override
    public void setMetaDataUpdate(int m) { this.metaDataUpdate = m; }
    public Provider getProvider() { return provider; }
    public void setProvider(Provider provider) {
        this.provider = provider;
        loaded = false;
    }
    public Resolver getResolver() { return resolver; }
    public void setResolver(Resolver resolver) { this.resolver = resolver; }
    /** Persistent store of the rows; rows are kept in memory here, so none. */
    public Object getStore() { return null; }
    public boolean isLoadAsInserted() { return loadAsInserted; }
    public void setLoadAsInserted(boolean b) { this.loadAsInserted = b; }

    @Override
    public void addCalcFieldsListener(CalcFieldsListener l) throws TooManyListenersException {
        if (calcFieldsListener != null && calcFieldsListener != l) {
            throw new TooManyListenersException();
        }
        calcFieldsListener = l;
    }

    public void removeCalcFieldsListener(CalcFieldsListener l) {
        if (calcFieldsListener == l) {
            calcFieldsListener = null;
        }
    }

    /** Runs the calc-fields listener over a row's values and stores the calculated columns. */
    void calc(Object[] values, boolean isPosted) {
        if (calcFieldsListener == null) {
            return;
        }
        DataRow calcRow = new DataRow();
        List<Integer> ords = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (c.isCalculated()) {
                calcRow.add(c);
                calcRow.values.set(calcRow.values.size() - 1, i < values.length ? values[i] : null);
                ords.add(i);
            }
        }
        if (ords.isEmpty()) {
            return;
        }
        try {
            calcFieldsListener.calcFields(new RowData.View(this, values), calcRow, isPosted);
        } catch (RuntimeException e) {
            return; // the program's calculations read values a new row has not been given yet
        }
        for (int k = 0; k < ords.size(); k++) {
            int i = ords.get(k);
            if (i < values.length) {
                values[i] = calcRow.values.get(k);
            }
        }
    }

    // ---- rows

    /** Adds a row read by a provider (loaded, or inserted when loadAsInserted). */
    public void loadRow(Object[] values) {
        RowData r = new RowData(values, loadAsInserted ? RowData.INSERTED : RowData.LOADED);
        calc(r.values, true);
        rows.add(r);
    }

    /** Removes all rows and forgets deletes. */
    public void empty() {
        for (DataSet v : views) {
            v.editValues = null;
            v.editRow = null;
            v.editingNew = false;
        }
        rows.clear();
        deleted.clear();
        refreshViews(null, DataChangeEvent.DATA_CHANGED, null);
    }

    /** Recomputes the rows of every view and tells their listeners. */
    void refreshViews(DataSet origin, int id, RowData row) {
        for (DataSet v : new ArrayList<>(views)) {
            if (v.editRow != null && !rows.contains(v.editRow)) {
                v.editValues = null;
                v.editRow = null;
                v.editingNew = false;
            }
            RowData before = v.currentRow();
            v.rebuild(false);
            v.fireDataChanged(id, row == null ? -1 : v.index.indexOf(row));
            if (v.currentRow() != before) {
                v.fireNavigated();
            }
        }
    }

    @Override
    public boolean open() {
        if (isOpen()) {
            return false;
        }
        if (provider != null && !loaded) {
            load();
        }
        boolean opened = super.open();
        for (DataSet v : new ArrayList<>(views)) {
            if (v != this && v.isOpen()) {
                v.rebuild(true);
            }
        }
        return opened;
    }

    /** Replaces the rows with the provider's. */
    void load() {
        loaded = true;
        rows.clear();
        deleted.clear();
        editValues = null;
        editRow = null;
        editingNew = false;
        current = -1;
        confirmed.clear();
        int before = columns.size();
        provider.provideData(this, true);
        boolean changed = columns.size() != before;
        for (Column c : new ArrayList<>(provided)) {
            if (!confirmed.contains(c)) {
                provided.remove(c);
                if (columns.contains(c)) {
                    dropColumn(c.getColumnName());
                    changed = true;
                }
            }
        }
        if (changed) {
            restructure();
        }
    }

    /** Called by providers for each result column: c was added by (or matched) the provider. */
    public void providedColumn(Column c, boolean added) {
        if (added && !provided.contains(c)) {
            provided.add(c);
        }
        confirmed.add(c);
    }

    @Override
    public void refresh() {
        if (provider == null) {
            return;
        }
        boolean wasOpen = isOpen();
        load();
        if (!wasOpen) {
            super.open();
        } else {
            refreshViews(null, DataChangeEvent.DATA_CHANGED, null);
            for (DataSet v : views) {
                if (v.current < 0 && !v.index.isEmpty()) {
                    v.current = 0;
                }
            }
            fireNavigated();
        }
    }

    /** Writes inserted, updated and deleted rows back through the resolver. */
    void saveChanges(DataSet ds) {
        for (DataSet v : new ArrayList<>(views)) {
            v.post();
        }
        if (!resolvable) {
            throw new DataSetException("DataSet " + getDisplayName() + " is not resolvable");
        }
        Resolver r = resolver;
        if (r == null && provider != null) {
            r = provider.createDefaultResolver();
        }
        if (r == null) {
            throw new DataSetException("No resolver for " + getDisplayName());
        }
        r.resolveData(this);
    }

    @Override
    public void saveChanges() {
        saveChanges(this);
    }

    /** Marks the pending changes as saved (true) or leaves them pending (false). */
    public void resetPendingStatus(boolean resolved) {
        if (!resolved) {
            return;
        }
        for (RowData r : rows) {
            r.status = RowData.LOADED;
            r.original = null;
        }
        deleted.clear();
    }

    /** Rows of the given status, for resolvers. */
    public List<ReadWriteRow> pendingRows(int status) {
        List<ReadWriteRow> out = new ArrayList<>();
        for (RowData r : status == 3 ? deleted : rows) {
            if (status == 3 || r.status == status) {
                out.add(new RowData.View(this, r.values));
            }
        }
        return out;
    }

    /** Values as loaded of an updated row given by pendingRows(UPDATED) order. */
    public List<ReadRow> originalRows() {
        List<ReadRow> out = new ArrayList<>();
        for (RowData r : rows) {
            if (r.status == RowData.UPDATED) {
                out.add(new RowData.View(this, r.original != null ? r.original : r.values));
            }
        }
        return out;
    }

    private void fill(DataSetView view, List<RowData> list) {
        view.setStorageDataSet(this);
        view.source = list;
        view.current = -1;
        view.open = true;
        view.rebuild(true);
    }

    public void getDeletedRows(DataSetView view) {
        fill(view, new ArrayList<>(deleted));
    }

    public void getUpdatedRows(DataSetView view) {
        List<RowData> l = new ArrayList<>();
        for (RowData r : rows) {
            if (r.status == RowData.UPDATED) l.add(r);
        }
        fill(view, l);
    }
}
