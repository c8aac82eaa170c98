/*
 * Runs a read-only SQL query into a QueryDataSet on the data module's database. Callers either set
 * SQL with setSQL, or set a base SQL with setBaseSQL and call createDataSet, and then open. open
 * rebuilds the query descriptor from the current SQL and load option each time. Calculated or
 * non-resolvable columns can be added to the same dataset, and property-change support is created
 * only when the first listener is added.
 */
package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Read-Only dataset
 */
public class BQuery {
    /**
     * Parent Data Module
     */
    protected BDM bdm;
    protected QueryDataSet dataset = new QueryDataSet();
    protected String basesql;
    protected String sql;
    /**
     * Passed unchanged to each QueryDescriptor that open builds; it stays 0 until setLoadOption is
     * called.
     */
    private int loadOption;
    private PropertyChangeSupport changeSupport;

    /**
     * konstruktor
     *
     * @param bdm
     */
    public BQuery(BDM bdm) {
        this.bdm = bdm;
    }

    /**
     * Mendapatkan <code>DataSet</code>.
     *
     * @return
     */
    public DataSet getDataSet() {
        return dataset;
    }

    public StorageDataSet getStorageDataSet() {
        return this.dataset;
    }

    public void close() {
        dataset.close();
    }

    public void setBaseSQL(String sql) {
        this.basesql = sql;
    }

    public void setSQL(String sql) {
        this.sql = sql;
    }

    /**
     * An open dataset is closed first so that the new descriptor replaces the old one before
     * reopening. The descriptor gets no parameter row and the current value of sql.
     */
    public void open() {
        if (this.dataset.isOpen()) {
            this.dataset.close();
        }

        this.dataset.setQuery(new QueryDescriptor(this.bdm.getDatabase(),
                                                  this.sql, null, true, loadOption));
        this.dataset.open();

    }

    public void AddCalcColumn(com.borland.dx.dataset.Column c) {
        JBSQL.setCalc(c);
        this.dataset.addColumn(c);
    }

    public void AddCalcColumn(String columnName, String caption, int columntype) {
        AddCalcColumn(new com.borland.dx.dataset.Column(columnName, caption, columntype));
    }

    /**
     * Marks the column as not resolvable before adding it, so it is left out when changes are
     * written back to the database.
     */
    public void AddUnresolveableColumn(com.borland.dx.dataset.Column c) {
        c.setResolvable(false);
        this.dataset.addColumn(c);
    }

    public void AddUnresolveableColumn(String columnName, String caption,
                                       int columntype) {
        AddUnresolveableColumn(new com.borland.dx.dataset.Column(columnName, caption, columntype));
    }

    /**
     * Membuat <code>BQuery</code> baru berdasarkan object SQL sebelumnya.
     * Fungsi ini akan membuka query dengan <tt>LIMIT 0</tt>.
     * Fungsi ini akan memanggil method <code>open</code>.
     */
    public void createDataSet() {
        // Appends LIMIT 0 to the base SQL and opens it, which yields the columns with no rows; for
        // example, SELECT * FROM item becomes SELECT * FROM item LIMIT 0. This overwrites any SQL
        // set before, and nothing happens when base SQL is null or empty.
        if (basesql != null && basesql.length() > 0) {
            setSQL(basesql + " LIMIT 0");
            open();
        }
    }

    public synchronized void addPropertyChangeListener(String propertyName,
                                                       PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue,
                                      Object newValue) {

        PropertyChangeSupport localChangeSupport;

        localChangeSupport = changeSupport;
        if (localChangeSupport == null) {
            return;
        }
        // Equal non-null values fire nothing, while a null on either side always fires.
        if ((oldValue == null) || (newValue == null) ||
            (!oldValue.equals(newValue))) {
            localChangeSupport.firePropertyChange(propertyName, oldValue,
                                                  newValue);
        }
    }

    public int getLoadOption() {
        return loadOption;
    }

    public void setLoadOption(int loadOption) {
        this.loadOption = loadOption;
    }
}
