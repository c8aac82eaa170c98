/*
 * BTable keeps one dataset inherited from BDataAbstract and ties a QueryResolver on the BDM
 * database to it, so edits made through the typed getters and setters can be written back. New
 * appends a row and LoadID loads one by its first id column. saveChanges writes the rows back;
 * when a transaction code is set and the current row has a non-empty first id, it first gives
 * every row whose id is still "AUTO" a number from FTransNoGet, inside a begin/commit/rollback/end
 * bracket on the BDM. The bulk setters walk all rows with dataset events off and then return to
 * the saved row. findCache and getVariant run key lookups and keep the row read after each load in
 * a map until clearCache.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryResolver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class BTable extends BDataAbstract {

    // <editor-fold defaultstate="collapsed" desc="Properties">
    protected QueryResolver resolver = new QueryResolver();
    private PropertyChangeSupport changeSupport;
    /**
     * Only stored and exposed through isBypass and setBypass; nothing else in this class reads it.
     */
    protected boolean bypass = false;
    /**
     * Set to true by New and to false by LoadID.
     */
    private boolean isNew = false;
    /**
     * When non-null, saveChanges replaces "AUTO" ids and getNewNo asks FTransNoGet for a number.
     */
    private String transCode;
    /**
     * Replaced by a new instance on every getNewNo call.
     */
    private FTransNoGet fTransNoGet;
    /**
     * Maps "columnId=id" to the row read after that lookup; entries stay until clearCache.
     */
    private final Map<String, com.borland.dx.dataset.DataRow> cacheMap = new HashMap();
    private BTrans parent;
    private com.galdenix.lib.exception.BDBExceptionHandler exceptionHandler;
    // </editor-fold>

    public BTable(BDM bdm, String tablename, String idname) {
        // "*" as the column list loads every column unless the four-argument constructor narrows
        // it.
        super(bdm, tablename, idname, "*");
        this.resolver.setDatabase(bdm.getDatabase());
        // Update mode 2 is the starting value; createDataSet drops it to 1 for datasets without
        // row ids.
        this.resolver.setUpdateMode(2);

        this.dataset.setResolver(this.resolver);
        this.dataset.setResolvable(true);
        // With metadata updates set to NONE the dataset does not fill column metadata on its own,
        // so the columns set up in createDataSet are the ones used.
        this.dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
    }

    /**
     * Handler that this table's input checks report to; tables that check their input may
     * override this with their own.
     */
    public void setBDBExceptionHandler(com.galdenix.lib.exception.BDBExceptionHandler handler) {
        this.exceptionHandler = handler;
    }

    protected com.galdenix.lib.exception.BDBExceptionHandler getBDBExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * Like the three-argument constructor, loading only the given columns (comma separated); an
     * empty list loads all of them.
     */
    public BTable(BDM bdm, String tablename, String idname, String fieldnames) {
        this(bdm, tablename, idname);
        // A null or blank list keeps "*"; for example "code, name" sets sfieldNames to that text
        // and fieldNames to the array CSVString splits it into.
        if (fieldnames != null && !fieldnames.trim().isEmpty()) {
            this.sfieldNames = fieldnames;
            this.fieldNames = new com.galdenix.lib.CSVString(fieldnames).toStringArray();
        }
    }

    @Override
    protected void createDataSet(com.borland.dx.dataset.Column[] cols) {
        JBHelp.initColumns(dataset, cols, idNames, tableName);

        // A dataset without row ids falls back to resolver update mode 1.
        if (!this.dataset.hasRowIds()) {
            this.resolver.setUpdateMode(1);
        }
    }

    /**
     * Joins the names of resolvable columns with ", ". For example, columns code (resolvable),
     * calc (not) and name (resolvable) give "code, name". If no column is resolvable, sfieldNames
     * keeps its old value.
     */
    private void setSFieldsName(com.borland.dx.dataset.Column[] cols) {
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (com.borland.dx.dataset.Column column : cols) {
            if (column.isResolvable()) {
                String columnName = column.getColumnName();
                if (first) {
                    builder.append(columnName);
                    first = false;
                } else {
                    builder.append(", ").append(columnName);
                }
            } 
        }
        if (0 < builder.length()) {
            sfieldNames = builder.toString();
        }
    }

    /**
     * The numbering path runs only when transCode is set and the current row's first id is
     * non-empty. Otherwise the dataset is saved alone, with no begin or commit on the BDM, and
     * errors are rethrown as a plain Exception holding BHelp's detail text.
     */
    public void saveChanges() throws Exception {
        if ((this.getTransCode() != null)
                && (this.dataset.getString(this.idNames[0]) != null)
                && (this.dataset.getString(this.idNames[0]).length() > 0)) {
            try {
                this.bdm.begin();

                // The pattern row holds only the first id column, so locate matches on that column
                // alone.
                DataRow dr = new DataRow(this.dataset, this.idNames[0]);
                dr.setString(this.idNames[0], "AUTO");
                // A row whose first id is still "AUTO" gets a fresh number from getNewNo before
                // saving. The loop repeats the locate for the next match and numbers each further
                // match, so several new rows can each be numbered in one save.
                if (this.dataset.locate(dr, Locate.FIRST)) {
                    this.dataset.setString(this.idNames[0], getNewNo());
                    while (this.dataset.locate(dr, Locate.NEXT_FAST)) {
                        this.dataset.setString(this.idNames[0], getNewNo());
                    }
                }
                // The commit runs only after the dataset save succeeds; any exception before it
                // rolls back the BDM transaction.
                this.dataset.saveChanges();
                this.bdm.commit();
            } catch (Exception ex) {
                this.bdm.rollback();
                throw new Exception(BHelp.getExceptionDetail(ex));
            } finally {
                // end runs whether the save committed or rolled back.
                this.bdm.end();
            }
        } else {
            try {
                this.dataset.saveChanges();
            } catch (Exception ex) {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    /**
     * Sets isNew and appends an empty row built from the dataset's columns. last() then makes that
     * row the current one.
     */
    public void New() {
        this.setIsNew(true);
        DataRow newrow = new DataRow(this.dataset);

        // A pending edit is posted first; if posting fails, the edit is cancelled rather than
        // thrown, so addRow still runs.
        if (this.dataset.isEditing()) {
            try {
                this.dataset.post();
            } catch (Exception e) {
                this.dataset.cancel();
            }
        }
        this.dataset.addRow(newrow);
        this.dataset.last();
    }

    public void LoadID(String id) {
        this.setIsNew(false);
        // Builds a load condition such as, for first id "code" and id "A01", "code=" followed by
        // BHelp.QuoteSingle("A01").
        this.Load(this.idNames[0] + "=" + BHelp.QuoteSingle(id));
    }

    public String getString(String columnName) {
        return this.dataset.getString(columnName);
    }

    public BigDecimal getBigDecimal(String columnName) {
        return this.dataset.getBigDecimal(columnName);
    }

    public Boolean getBoolean(String columnName) {
        return this.dataset.getBoolean(columnName);
    }

    public Date getDate(String columnName) {
        return this.dataset.getDate(columnName);
    }

    public int getInt(String columnName) {
        return this.dataset.getInt(columnName);
    }

    public short getShort(String columnName) {
        return this.dataset.getShort(columnName);
    }

    /**
     * Reads a short from the last row without leaving the current row. Events are off while the
     * cursor moves, and the finally block returns to the saved row even if last() throws. The last
     * row is then read by its index into a separate DataRow.
     */
    public short getShort_LastRow(String columnName) {
        DataRow lastrow = new DataRow(this.dataset);
        int bookmark = this.dataset.getRow();
        int lastrowid;

        this.dataset.enableDataSetEvents(false);
        try {
            this.dataset.last();
            lastrowid = this.dataset.getRow();
        } finally {
            this.dataset.goToRow(bookmark);
            this.dataset.enableDataSetEvents(true);
        }
        this.dataset.getDataRow(lastrowid, lastrow);
        return lastrow.getShort(columnName);
    }

    public void setString(String columnName, String value) {
        this.dataset.setString(columnName, value);
    }

    public void setBigDecimal(String columnName, BigDecimal value) {
        this.dataset.setBigDecimal(columnName, value);
    }

    public void setBoolean(String columnName, Boolean value) {
        this.dataset.setBoolean(columnName, value);
    }

    public void setDate(String columnName, Date value) {
        this.dataset.setDate(columnName, value);
    }

    public void setInt(String columnName, int value) {
        this.dataset.setInt(columnName, value);
    }

    public void setShort(String columnName, short value) {
        this.dataset.setShort(columnName, value);
    }

    public synchronized void addPropertyChangeListener(String propertyName,
            PropertyChangeListener listener) {
        // A null listener is ignored; the support object is created on the first real listener.
        if (listener == null) {
            return;
        }
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName,
            Object oldValue, Object newValue) {
        PropertyChangeSupport localChangeSupport = changeSupport;
        // Nothing is fired when there are no listeners or when both values are non-null and equal;
        // if either value is null, the event is always fired.
        if ((localChangeSupport == null)
                || ((oldValue != null)
                && (newValue != null)
                && (oldValue.equals(newValue)))) {
            return;
        }
        localChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Sets and posts the value on each row from index 0 to getRowCount()-1 with events off. Events
     * are switched back on and the cursor returns to the saved row in the finally block, even on
     * an empty dataset or an exception.
     */
    public void setStringAllRows(String columnname, String value) throws Exception {
        int bookmark;
        bookmark = this.dataset.getRow();
        this.dataset.enableDataSetEvents(false);
        try {
            if (this.dataset.getRowCount() > 0) {
                for (int i = 0; i < this.dataset.getRowCount(); i++) {
                    this.dataset.goToRow(i);
                    this.dataset.setString(columnname, value);
                    this.dataset.post();
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            this.dataset.enableDataSetEvents(true);
            this.dataset.goToRow(bookmark);
        }
    }

    /**
     * Same walk as setStringAllRows, setting a boolean and posting each row.
     */
    public void setBooleanAllRows(String columnname, boolean value) throws Exception {
        int bookmark;
        bookmark = this.dataset.getRow();
        this.dataset.enableDataSetEvents(false);
        try {
            if (this.dataset.getRowCount() > 0) {
                for (int i = 0; i < this.dataset.getRowCount(); i++) {
                    this.dataset.goToRow(i);
                    this.dataset.setBoolean(columnname, value);
                    this.dataset.post();
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            this.dataset.enableDataSetEvents(true);
            this.dataset.goToRow(bookmark);
        }
    }

    public void setValueAllRows(String columnName, Object value) throws Exception {
        int bookmark;
        bookmark = this.dataset.getRow();
        // The column type is read once. The value is then cast to Time, Date, Timestamp or
        // BigDecimal to match it, so a value of another Java type throws ClassCastException.
        int dataType = dataset.getColumn(columnName).getDataType();

        this.dataset.enableDataSetEvents(false);
        try {
            if (this.dataset.getRowCount() > 0) {
                for (int i = 0; i < this.dataset.getRowCount(); i++) {
                    this.dataset.goToRow(i);
                    if (dataType == com.borland.dx.dataset.Variant.TIME) {
                        this.dataset.setTime(columnName, (Time) value);

                    } else if (dataType == com.borland.dx.dataset.Variant.DATE) {
                        this.dataset.setDate(columnName, (Date) value);
                    } else if (dataType == com.borland.dx.dataset.Variant.TIMESTAMP) {
                        this.dataset.setTimestamp(columnName, (Timestamp) value);
                    } else if (dataType == com.borland.dx.dataset.Variant.BIGDECIMAL) {
                        this.dataset.setBigDecimal(columnName, (BigDecimal) value);
                    } else {
                        // Other column types throw only when the dataset has at least one row; the
                        // message names the type through Variant.typeName.
                        throw new IllegalArgumentException(
                                "Not yet implemented for data type "
                                + Variant.typeName(dataType));
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } finally {
            this.dataset.enableDataSetEvents(true);
            this.dataset.goToRow(bookmark);
        }
    }

    public boolean isBypass() {
        return bypass;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public String getIDNameByIndex(int index) {
        String retval = null;

        // Returns null when the index is at or past the number of id names.
        if ((this.idNames.length > 0) && (index < this.idNames.length)) {
            retval = this.idNames[index];
        }
        return retval;
    }

    public boolean isIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    /**
     * Returns null when no transaction code is set; in saveChanges the code is always set, so each
     * call makes a new FTransNoGet.
     */
    public String getNewNo() throws Exception {
        if (this.getTransCode() != null) {
            fTransNoGet = new FTransNoGet(this.bdm, this.getTransCode());
            return fTransNoGet.getNewNo();
        }
        return null;
    }

    public int getRowCount() {
        // Gives 0 before a dataset exists.
        if (this.dataset != null) {
            return this.dataset.getRowCount();
        }
        return 0;
    }

    @Override
    protected Column[] addAdditionalColumn(Column[] cols) {
        // Hook that returns the columns unchanged; subclasses may add columns here.
        return cols;
    }

    /**
     * Metode ini digunakan untuk mendapatkan data berdasarkan kunci
     *
     * @param columnId
     * @param id kode yang di cari
     * @param columnName nama kolom yang akan didapatkan datanya
     * @return Data dalam bentuk Variant
     */
    public com.borland.dx.dataset.Variant getVariant(
            String columnId, String id, String columnName) {
        com.borland.dx.dataset.Variant retval = null;
        // A null or blank id returns null without a lookup or a cache entry.
        if ((null == id) || (0 == id.trim().length())) {
            return retval;
        }

        // A failed lookup throws from findCache with the original exception as its cause.
        DataRow dr = this.findCache(columnId, id);
        // A new Variant is filled from the cached row, so callers never share one Variant object.
        retval = new com.borland.dx.dataset.Variant();
        dr.getVariant(columnName, retval);

        return retval;
    }

    /**
     * The cache is keyed by columnId and id together, so the same id looked up through two
     * different columns is cached separately.
     */
    public DataRow findCache(String columnId, String id) {
        DataRow dr = null;
        // For example, columnId "code" and id "A01" give the key "code=A01".
        String key = columnId + "=" + id;
        if (this.cacheMap.containsKey(key)) {
            dr = this.cacheMap.get(key);
        } else {
            try {
                this.Load(String.format("%s=%s", columnId, BHelp.QuoteSingle(id)));
                // The row is read from the dataset's current row after the load and stored under
                // the key.
                dr = new DataRow(this.getDataSet());
                this.getDataSet().getDataRow(dr);
                this.cacheMap.put(key, dr);
            } catch (Exception ex) {
                // Checked exceptions from loading or reading come out unchecked, so callers such
                // as getVariant need no throws clause.
                throw new RuntimeException(ex);
            }
        }

        return dr;
    }

    public void clearCache() {
        cacheMap.clear();
    }

    public BTrans getParent() {
        return parent;
    }

    public void setParent(BTrans parent) {
        this.parent = parent;
    }
}
