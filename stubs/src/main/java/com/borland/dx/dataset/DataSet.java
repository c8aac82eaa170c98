// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TooManyListenersException;

/**
 * A cursor over the rows of a StorageDataSet: the rows it shows (filtered and sorted), the
 * current row, editing of that row, and the events that follow.
 */
public abstract class DataSet extends ReadWriteRow {
    List<RowData> index = new ArrayList<>();
    int current = -1;
    /** Row being edited (its values are edited in a copy until post). */
    RowData editRow;
    Object[] editValues;
    boolean editingNew;
    /** A value was set on the row being edited; a new row with none set is not kept by post. */
    boolean valueSet;
    boolean open;
    boolean eventsEnabled = true;
    private SortDescriptor sort;
    private RowFilterListener rowFilter;
    /** Fixed rows shown instead of the storage's (deleted/inserted/updated row views). */
    List<RowData> source;
    private boolean editable = true;
    private boolean enableInsert = true;
    private boolean enableDelete = true;
    private String lastColumnVisited;
    private final java.util.Set<Column> changing = new java.util.HashSet<>();
    final List<DataChangeListener> dataChangeListeners = new ArrayList<>();
    final List<NavigationListener> navigationListeners = new ArrayList<>();
    final List<AccessListener> accessListeners = new ArrayList<>();
    final List<ColumnChangeListener> columnChangeListeners = new ArrayList<>();
    final List<EditListener> editListeners = new ArrayList<>();
    final List<OpenListener> openListeners = new ArrayList<>();
    /** The bound text controls' writes of text typed and not yet written, run by post first. */
    final List<Runnable> pendingTextWriters = new ArrayList<>();

    /** The storage whose rows this DataSet shows. */
    public abstract StorageDataSet getStorageDataSet();

    StorageDataSet storage() {
        StorageDataSet s = getStorageDataSet();
        if (s == null) {
            throw new DataSetException("DataSet has no storage");
        }
        return s;
    }

    // ---- columns

    @Override
    public int getColumnCount() {
        StorageDataSet s = getStorageDataSet();
        return s == null ? 0 : s.columns.size();
    }

    @Override
    public Column getColumn(int ordinal) {
        return storage().columns.get(ordinal);
    }

    // ---- values of the current row

    RowData currentRow() {
        return current >= 0 && current < index.size() ? index.get(current) : null;
    }

    @Override
    protected Object getValue(int ordinal) {
        if (editValues != null) {
            return ordinal < editValues.length ? editValues[ordinal] : null;
        }
        RowData r = currentRow();
        return r == null ? null : r.get(ordinal);
    }

    @Override
    protected void putValue(int ordinal, Object value) {
        Column col = getColumn(ordinal);
        if (!startEditing()) {
            throw new DataSetException("No row to edit in " + getDisplayName());
        }
        valueSet = true;
        Object before = ordinal < editValues.length ? editValues[ordinal] : null;
        Variant v = new Variant();
        if (value == null) {
            v.setNull(Variant.ASSIGNED_NULL);
        } else {
            v.setAsObject(value, col.getDataType());
        }
        // column listeners run even while data set events are disabled; a listener setting its own
        // column again does not call the listeners of that column again
        boolean outer = !changing.contains(col);
        List<ColumnChangeListener> ls = outer ? listenersFor(col) : List.of();
        for (ColumnChangeListener l : ls) {
            try {
                l.validate(this, col, v);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new ValidationException(e.getMessage(), e);
            }
        }
        if (ordinal >= editValues.length) {
            editValues = java.util.Arrays.copyOf(editValues, getColumnCount());
        }
        editValues[ordinal] = v.getAsObject();
        if (outer) {
            changing.add(col);
        }
        try {
            for (ColumnChangeListener l : ls) {
                l.changed(this, col, v);
            }
        } finally {
            if (outer) {
                changing.remove(col);
            }
        }
        if (!col.isCalculated() && editValues != null) {
            storage().calc(editValues, false);
        }
        // the controls bound to the data set (date pickers, combo boxes) show a value set by code;
        // setting the value a column already holds changes nothing and tells nobody
        if (editValues == null || !java.util.Objects.equals(before, editValues[ordinal])) {
            fireDataChanged(DataChangeEvent.ROW_CHANGED, current);
        }
    }

    private List<ColumnChangeListener> listenersFor(Column col) {
        List<ColumnChangeListener> all = new ArrayList<>(col.getColumnChangeListeners());
        all.addAll(columnChangeListeners);
        if (this != getStorageDataSet()) {
            all.addAll(storage().columnChangeListeners);
        }
        return all;
    }

    /** Starts editing the current row (inserting one when there is none); false when not possible. */
    boolean startEditing() {
        if (editValues != null) {
            return true;
        }
        RowData r = currentRow();
        if (r == null) {
            insertRow(false);
            return editValues != null;
        }
        for (EditListener l : new ArrayList<>(editListeners)) {
            try {
                l.modifying(this);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new ValidationException(e.getMessage(), e);
            }
        }
        editRow = r;
        editValues = java.util.Arrays.copyOf(r.values, Math.max(r.values.length, getColumnCount()));
        editingNew = false;
        return true;
    }

    public void editRow() {
        startEditing();
    }

    public boolean isEditing() {
        return editValues != null && !editingNew;
    }

    public boolean isEditingNewRow() {
        return editValues != null && editingNew;
    }

    /** Adds an empty row (with column defaults) after (or before) the current one and edits it. */
    public void insertRow(boolean before) {
        post();
        if (!enableInsert) {
            throw new DataSetException("Insert is not allowed in " + getDisplayName());
        }
        fireEdit(l -> l.inserting(this));
        StorageDataSet s = storage();
        Object[] vals = new Object[getColumnCount()];
        for (int i = 0; i < vals.length; i++) {
            vals[i] = getColumn(i).getDefaultValue();
        }
        RowData r = new RowData(vals, RowData.INSERTED);
        RowData at = currentRow();
        int pos = at == null ? s.rows.size() : s.rows.indexOf(at) + (before ? 0 : 1);
        s.rows.add(Math.max(0, Math.min(pos, s.rows.size())), r);
        // the new row shows at the cursor even when a sort or filter would place it elsewhere
        int ipos = at == null ? index.size() : current + (before ? 0 : 1);
        index.add(Math.min(ipos, index.size()), r);
        current = index.indexOf(r);
        editRow = r;
        editValues = java.util.Arrays.copyOf(vals, vals.length);
        editingNew = true;
        valueSet = false;
        s.calc(editValues, false);
        for (EditListener l : new ArrayList<>(editListeners)) {
            l.inserted(this);
        }
        s.refreshViews(this, DataChangeEvent.ROW_ADDED, r);
        fireNavigated();
    }

    interface EditCall {
        void call(EditListener l) throws Exception;
    }

    void fireEdit(EditCall c) {
        for (EditListener l : new ArrayList<>(editListeners)) {
            try {
                c.call(l);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new ValidationException(e.getMessage(), e);
            }
        }
    }

    /** Writes the edited values into the row (a new row nothing was set on is dropped); postRow listeners and required columns may refuse. */
    public void post() {
        for (Runnable w : new ArrayList<>(pendingTextWriters)) {
            w.run();
        }
        if (editValues == null) {
            return;
        }
        if (eventsEnabled) {
            DataChangeEvent pe = new DataChangeEvent(this, DataChangeEvent.POST_ROW, current);
            for (DataChangeListener l : new ArrayList<>(dataChangeListeners)) {
                try {
                    l.postRow(pe);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new ValidationException(e.getMessage(), e);
                }
            }
            if (editValues == null) {
                return; // a postRow listener ended the edit (emptyRow, cancel or its own post)
            }
        }
        if (editingNew && !valueSet) {
            cancel();
            return;
        }
        RowData r = editRow;
        final ReadWriteRow newRow = new RowData.View(storage(), editValues);
        if (editingNew) {
            fireEdit(l -> l.adding(this, newRow));
        } else {
            fireEdit(l -> l.updating(this, newRow, new RowData.View(storage(), r.values)));
        }
        if (!editingNew && r.status == RowData.LOADED) {
            r.original = r.values;
            r.status = RowData.UPDATED;
        }
        boolean wasNew = editingNew;
        r.values = editValues;
        editValues = null;
        editRow = null;
        editingNew = false;
        storage().calc(r.values, true);
        for (EditListener l : new ArrayList<>(editListeners)) {
            if (wasNew) {
                l.added(this);
            } else {
                l.updated(this);
            }
        }
        storage().refreshViews(null, wasNew ? DataChangeEvent.ROW_ADDED : DataChangeEvent.ROW_CHANGE_POSTED, r);
    }

    /** Drops the edits of the current row (and the row itself when it was new). */
    public void cancel() {
        if (editValues == null) {
            return;
        }
        fireEdit(l -> l.canceling(this));
        RowData r = editRow;
        boolean wasNew = editingNew;
        editValues = null;
        editRow = null;
        editingNew = false;
        if (wasNew) {
            storage().rows.remove(r);
            storage().refreshViews(null, DataChangeEvent.ROW_DELETED, null);
        } else {
            storage().refreshViews(null, DataChangeEvent.ROW_CHANGED, r);
        }
    }

    /** Deletes the current row; a loaded row is remembered for saveChanges. */
    public void deleteRow() {
        if (editValues != null && editingNew) {
            cancel();
            return;
        }
        cancel();
        RowData r = currentRow();
        if (r == null) {
            return;
        }
        if (!enableDelete) {
            throw new DataSetException("Delete is not allowed in " + getDisplayName());
        }
        fireEdit(l -> l.deleting(this));
        StorageDataSet s = storage();
        s.rows.remove(r);
        if (r.status != RowData.INSERTED) {
            s.deleted.add(r);
        }
        for (EditListener l : new ArrayList<>(editListeners)) {
            l.deleted(this);
        }
        s.refreshViews(null, DataChangeEvent.ROW_DELETED, null);
    }

    /** Deletes every row this DataSet shows. */
    public void deleteAllRows() {
        cancel();
        StorageDataSet s = storage();
        for (RowData r : new ArrayList<>(index)) {
            s.rows.remove(r);
            if (r.status != RowData.INSERTED) {
                s.deleted.add(r);
            }
        }
        s.refreshViews(null, DataChangeEvent.DATA_CHANGED, null);
    }

    /** Removes the current row without recording a delete. */
    public void emptyRow() {
        editValues = null;
        editRow = null;
        editingNew = false;
        RowData r = currentRow();
        if (r != null) {
            storage().rows.remove(r);
            storage().refreshViews(null, DataChangeEvent.ROW_DELETED, null);
        }
    }

    /** Removes every row this DataSet shows without recording deletes. */
    public void emptyAllRows() {
        editValues = null;
        editRow = null;
        editingNew = false;
        StorageDataSet s = storage();
        s.rows.removeAll(new ArrayList<>(index));
        s.refreshViews(null, DataChangeEvent.DATA_CHANGED, null);
    }

    /** Appends a row with the values of same-named columns of row. */
    public void addRow(ReadRow row) {
        post();
        StorageDataSet s = storage();
        Object[] vals = new Object[getColumnCount()];
        for (int i = 0; i < vals.length; i++) {
            Column c = getColumn(i);
            int o = row.findOrdinal(c.getColumnName());
            vals[i] = o >= 0 ? Variant.convert(row.getValue(o), c.getDataType()) : c.getDefaultValue();
        }
        final ReadWriteRow added = new RowData.View(s, vals);
        fireEdit(l -> l.adding(this, added));
        RowData r = new RowData(vals, RowData.INSERTED);
        s.calc(r.values, true);
        s.rows.add(r);
        s.refreshViews(null, DataChangeEvent.ROW_ADDED, r);
        if (current < 0) {
            current = index.indexOf(r);
            fireNavigated();
        }
    }

    /** Copies the current row into dest (same-named columns). */
    public void getDataRow(ReadWriteRow dest) {
        copyTo(dest);
    }

    /** Copies row number row into dest (same-named columns); a row that is not there copies nothing. */
    public void getDataRow(int row, ReadWriteRow dest) {
        if (row < 0 || row >= index.size()) {
            return;
        }
        RowData r = index.get(row);
        new RowData.View(storage(), r == editRow && editValues != null ? editValues : r.values).copyTo(dest);
    }

    /** Moves the current row to position pos. */
    public void moveRow(int pos) {
        post();
        RowData r = currentRow();
        if (r == null) {
            return;
        }
        index.remove(r);
        int p = Math.max(0, Math.min(pos, index.size()));
        index.add(p, r);
        StorageDataSet s = storage();
        s.rows.remove(r);
        s.rows.add(Math.min(p, s.rows.size()), r);
        current = p;
        fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
        fireNavigated();
    }

    /** Value of a column in any row (the edited values for the row being edited), without moving. */
    public void getVariant(int ordinal, int row, Variant value) {
        RowData r = index.get(row);
        Object o = r == editRow && editValues != null ? (ordinal < editValues.length ? editValues[ordinal] : null)
                : r.get(ordinal);
        if (o == null) {
            value.setNull(Variant.ASSIGNED_NULL);
        } else {
            value.setAsObject(o, getColumn(ordinal).getDataType());
        }
    }

    public void getDisplayVariant(int ordinal, int row, Variant value) {
        getVariant(ordinal, row, value);
    }

    /** Sets a value entered by the user into the current row (as setVariant). */
    public void setDisplayVariant(int ordinal, Variant value) {
        setVariant(ordinal, value);
    }

    // ---- navigation

    public int getRow() {
        return current;
    }

    public int getRowCount() {
        return index.size();
    }

    public boolean isEmpty() {
        return index.isEmpty();
    }

    public boolean inBounds() {
        return current >= 0 && current < index.size();
    }

    public boolean atFirst() {
        return current <= 0;
    }

    public boolean atLast() {
        return current >= index.size() - 1;
    }

    /** Moves to row (posting an edit first); false when the row is out of range. */
    public boolean goToRow(long row) {
        if (row < 0 || row >= index.size()) {
            return false;
        }
        if (row == current) {
            return true;
        }
        RowData to = index.get((int) row);
        post();
        if (index.indexOf(to) < 0) {
            return false;
        }
        current = index.indexOf(to);
        fireNavigated();
        return true;
    }

    public boolean first() {
        return goToRow(0);
    }

    public boolean last() {
        return goToRow(index.size() - 1);
    }

    public boolean next() {
        return current < index.size() - 1 && goToRow(current + 1);
    }

    public boolean prior() {
        return current > 0 && goToRow(current - 1);
    }

    // ---- locate

    /** Moves to the first (or next/prior/last, per options) row matching values; false if none. */
    public boolean locate(ReadRow values, int options) {
        int found = find(values, options);
        if (found < 0) {
            return false;
        }
        goToRow(found);
        return true;
    }

    public boolean locate(String columnName, Variant value, int options) {
        DataRow dr = new DataRow(this, columnName);
        dr.setVariant(columnName, value);
        return locate(dr, options);
    }

    /** Copies the first row matching values into result, without moving; false if none. */
    public boolean lookup(ReadRow values, DataRow result, int options) {
        int found = find(values, (options & (Locate.FIRST | Locate.LAST)) == 0 ? options | Locate.FIRST : options);
        if (found < 0) {
            return false;
        }
        if (result != null) {
            getDataRow(found, result);
        }
        return true;
    }

    int find(ReadRow values, int options) {
        int n = index.size();
        int start;
        int step;
        if ((options & Locate.LAST) != 0) {
            start = n - 1;
            step = -1;
        } else if ((options & Locate.PRIOR) != 0) {
            start = current - 1;
            step = -1;
        } else if ((options & Locate.NEXT) != 0 && (options & Locate.FIRST) == 0) {
            start = current + 1;
            step = 1;
        } else {
            start = 0;
            step = 1;
        }
        int[] cols = new int[values.getColumnCount()];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = ordinal(values.getColumn(i).getColumnName());
        }
        boolean partial = (options & Locate.PARTIAL) != 0;
        boolean noCase = (options & Locate.CASE_INSENSITIVE) != 0;
        for (int r = start; r >= 0 && r < n; r += step) {
            RowData row = index.get(r);
            Object[] vals = row == editRow && editValues != null ? editValues : row.values;
            boolean match = true;
            for (int i = 0; i < cols.length && match; i++) {
                Object want = values.getValue(i);
                Object have = cols[i] < vals.length ? vals[cols[i]] : null;
                boolean last = i == cols.length - 1;
                if (want instanceof String && have != null) {
                    String w = (String) want;
                    String h = have.toString();
                    if (noCase) {
                        w = w.toLowerCase();
                        h = h.toLowerCase();
                    }
                    match = partial && last ? h.startsWith(w) : h.equals(w);
                } else {
                    match = Variant.compareValues(want, have) == 0;
                }
            }
            if (match) {
                return r;
            }
        }
        return -1;
    }

    // ---- sort, filter, master link

    public SortDescriptor getSort() {
        return sort;
    }

    public void setSort(SortDescriptor sort) {
        this.sort = sort;
        rebuild(true);
    }

    /** Sorts on the column, ascending; a second call on the same column sorts it descending. */
    public void toggleViewOrder(String columnName) {
        boolean same = sort != null && sort.getKeys().length == 1 && sort.getKeys()[0].equalsIgnoreCase(columnName);
        setSort(new SortDescriptor(new String[] {columnName}, false, same && !sort.isDescending(0)));
    }

    public void addRowFilterListener(RowFilterListener l) throws TooManyListenersException {
        if (rowFilter != null && rowFilter != l) {
            throw new TooManyListenersException();
        }
        rowFilter = l;
    }

    public void removeRowFilterListener(RowFilterListener l) {
        if (rowFilter == l) {
            rowFilter = null;
        }
    }

    /** Applies the row filter again. */
    public void refilter() {
        rebuild(true);
    }

    /** Recomputes the shown rows, keeping the current row where possible. */
    void rebuild(boolean notify) {
        StorageDataSet s = getStorageDataSet();
        RowData keep = currentRow();
        List<RowData> rows = new ArrayList<>();
        if (s != null) {
            RowData.View view = new RowData.View(s, null);
            RowFilterResponse resp = new RowFilterResponse();
            for (RowData r : source != null ? source : s.rows) {
                if (r == editRow && editingNew) {
                    rows.add(r);
                    continue;
                }
                view.values = r.values;
                if (rowFilter != null) {
                    resp.add();
                    rowFilter.filterRow(view, resp);
                    if (!resp.isAdded()) {
                        continue;
                    }
                }
                rows.add(r);
            }
            if (sort != null && sort.getKeys().length > 0) {
                rows.sort(comparator(s));
            }
        }
        index = rows;
        int pos = keep == null ? -1 : index.indexOf(keep);
        if (pos < 0) {
            pos = Math.min(Math.max(current, 0), index.size() - 1);
        }
        boolean moved = pos != current || keep == null || pos < 0 || index.get(pos) != keep;
        current = pos;
        if (notify) {
            fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
            if (moved) {
                fireNavigated();
            }
        }
    }

    private Comparator<RowData> comparator(StorageDataSet s) {
        String[] keys = sort.getKeys();
        int[] cols = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            cols[i] = s.ordinal(keys[i]);
        }
        return (a, b) -> {
            for (int i = 0; i < cols.length; i++) {
                Object x = a.get(cols[i]);
                Object y = b.get(cols[i]);
                int c;
                if (sort.isCaseInsensitive() && x instanceof String && y instanceof String) {
                    c = ((String) x).compareToIgnoreCase((String) y);
                } else {
                    c = Variant.compareValues(x, y);
                }
                if (c != 0) {
                    return sort.isDescending(i) ? -c : c;
                }
            }
            return 0;
        };
    }

    // ---- events

    public void enableDataSetEvents(boolean enable) {
        boolean was = eventsEnabled;
        eventsEnabled = enable;
        if (enable && !was) {
            fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
            fireNavigated();
        }
    }

    public boolean isEnableDataSetEvents() {
        return eventsEnabled;
    }

    void fireDataChanged(int id, int row) {
        if (!eventsEnabled) {
            return;
        }
        DataChangeEvent e = new DataChangeEvent(this, id, row);
        for (DataChangeListener l : new ArrayList<>(dataChangeListeners)) {
            l.dataChanged(e);
        }
    }

    void fireNavigated() {
        if (!eventsEnabled) {
            return;
        }
        NavigationEvent e = new NavigationEvent(this);
        for (NavigationListener l : new ArrayList<>(navigationListeners)) {
            l.navigated(e);
        }
    }

    void fireAccess(int id, int reason) {
        AccessEvent e = new AccessEvent(this, id, reason);
        for (AccessListener l : new ArrayList<>(accessListeners)) {
            l.accessChange(e);
        }
    }

    public void addDataChangeListener(DataChangeListener l) {
        if (!dataChangeListeners.contains(l)) dataChangeListeners.add(l);
    }

    /** For the dbSwing stand-in's text controls: text still being typed is written on post. */
    public void addPendingTextWriter(Runnable w) {
        pendingTextWriters.add(w);
    }

    public void removeDataChangeListener(DataChangeListener l) {
        dataChangeListeners.remove(l);
    }

    public void addNavigationListener(NavigationListener l) {
        if (!navigationListeners.contains(l)) navigationListeners.add(l);
    }

    public void removeNavigationListener(NavigationListener l) {
        navigationListeners.remove(l);
    }

    public void addAccessListener(AccessListener l) {
        if (!accessListeners.contains(l)) accessListeners.add(l);
    }

    public void removeAccessListener(AccessListener l) {
        accessListeners.remove(l);
    }

    /**
     * In DataExpress the TooManyListenersException here marks a data set that takes one
     * ColumnChangeListener. This stub never throws and keeps each distinct listener. putValue
     * calls them after the column's own listeners and before the storage's listeners.
     */
    public void addColumnChangeListener(ColumnChangeListener l) throws TooManyListenersException {
        if (!columnChangeListeners.contains(l)) columnChangeListeners.add(l);
    }

    public void removeColumnChangeListener(ColumnChangeListener l) {
        columnChangeListeners.remove(l);
    }

    /**
     * In DataExpress the TooManyListenersException here marks a data set that takes a single
     * EditListener. This stub never throws and keeps each distinct listener. fireEdit,
     * startEditing, insertRow, post and deleteRow then call all of them in the order they were
     * added.
     */
    public void addEditListener(EditListener l) throws TooManyListenersException {
        if (!editListeners.contains(l)) editListeners.add(l);
    }

    public void removeEditListener(EditListener l) {
        editListeners.remove(l);
    }

    public void addOpenListener(OpenListener l) {
        if (!openListeners.contains(l)) openListeners.add(l);
    }

    public void removeOpenListener(OpenListener l) {
        openListeners.remove(l);
    }

    // ---- open / close and properties

    public boolean isOpen() {
        return open;
    }

    public boolean open() {
        if (open) {
            return false;
        }
        for (OpenListener l : new ArrayList<>(openListeners)) {
            l.opening(this);
        }
        open = true;
        rebuild(false);
        if (current < 0 && !index.isEmpty()) {
            current = 0;
        }
        fireAccess(AccessEvent.OPEN, AccessEvent.UNSPECIFIED);
        fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
        fireNavigated();
        for (OpenListener l : new ArrayList<>(openListeners)) {
            l.opened(this);
        }
        return true;
    }

    public boolean close() {
        if (!open) {
            return false;
        }
        try {
            post();
        } catch (RuntimeException e) {
            cancel();
        }
        for (OpenListener l : new ArrayList<>(openListeners)) {
            l.closing(this);
        }
        open = false;
        fireAccess(AccessEvent.CLOSE, AccessEvent.UNSPECIFIED);
        for (OpenListener l : new ArrayList<>(openListeners)) {
            l.closed(this);
        }
        return true;
    }

    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean isReadOnly() { return !editable; }
    public void setReadOnly(boolean readOnly) { this.editable = !readOnly; }
    public boolean isEnableInsert() { return enableInsert; }
    public boolean isEnableDelete() { return enableDelete; }
    public void setEnableDelete(boolean b) { enableDelete = b; }
    String getDisplayName() { return getClass().getSimpleName(); }

    public String getTableName() {
        StorageDataSet s = getStorageDataSet();
        return s == null ? null : s.getTableName();
    }

    public void setTableName(String name) { storage().setTableName(name); }
    public void setResolvable(boolean b) { storage().setResolvable(b); }
    public void setMetaDataUpdate(int m) { storage().setMetaDataUpdate(m); }
    public Column addColumn(String name, int dataType) { return storage().addColumn(name, dataType); }
    public Column addColumn(Column c) { return storage().addColumn(c); }

    public void addCalcFieldsListener(CalcFieldsListener l) throws TooManyListenersException {
        storage().addCalcFieldsListener(l);
    }

    /** Marks a column as (not) identifying the row when saving. */
    public void setRowId(String columnName, boolean rowId) { getColumn(columnName).setRowId(rowId); }

    /** Marks every column as identifying the row when saving. */
    public void setAllRowIds(boolean rowId) {
        for (int i = 0; i < getColumnCount(); i++) {
            getColumn(i).setRowId(rowId);
        }
    }

    /** Column a grid last moved to (kept for the callers that ask). */
    public String getLastColumnVisited() { return lastColumnVisited; }
    public void setLastColumnVisited(String name) { this.lastColumnVisited = name; }

    public int rowCount() { return getRowCount(); }
    public int row() { return getRow(); }

    public RowFilterListener getRowFilterListener() { return rowFilter; }

    /** Stops the operation under way: the current edit is dropped. */
    public void cancelOperation() {
        cancel();
    }

    /** A new view over the same rows with this one's sort and filter. */
    public DataSetView cloneDataSetView() {
        DataSetView v = new DataSetView();
        v.setStorageDataSet(getStorageDataSet());
        ((DataSet) v).rowFilter = rowFilter;
        ((DataSet) v).sort = sort;
        v.open();
        return v;
    }

    public java.io.InputStream getInputStream(String name) {
        byte[] b = getByteArray(name);
        return b == null ? null : new java.io.ByteArrayInputStream(b);
    }

    public java.io.InputStream getBinaryStream(String name) {
        return getInputStream(name);
    }

    public void setBinaryStream(String name, java.io.InputStream in) {
        try {
            setByteArray(name, in == null ? null : in.readAllBytes());
        } catch (java.io.IOException e) {
            throw DataSetException.wrap(e);
        }
    }

    public void setInputStream(String name, java.io.InputStream in) {
        setBinaryStream(name, in);
    }

    /** Writes pending changes of the storage back through its resolver. */
    public void saveChanges() {
        storage().saveChanges(this);
    }

    public void refresh() {
        storage().refresh();
    }
}
