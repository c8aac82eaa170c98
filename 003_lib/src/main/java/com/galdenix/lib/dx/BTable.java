/*
 * Manages an editable table backed by the database. The constructor binds a QueryResolver to the
 * dataset so saveChanges can write edits back, New appends rows and LoadID loads one record by its
 * first ID column. When a transaction code is set, saveChanges runs in a bdm transaction and
 * replaces each "AUTO" value in the first ID column with a number from getNewNo, which asks
 * FTransNoGet. The bulk setters walk every row with dataset events off and put the cursor back
 * afterwards.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryResolver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class BTable extends BDataAbstract {
    /**
     * <code>QueryResolver</code>
     */
    protected QueryResolver resolver;
    private PropertyChangeSupport changeSupport;
    protected boolean bypass = false;
    private boolean isNew = false;
    /**
     * When non-null, saveChanges takes the transactional path and getNewNo can produce numbers;
     * when null, getNewNo returns null.
     */
    private String transCode;
    private FTransNoGet fTransNoGet;

    /**
     * Konstuktor
     *
     * @param bdm
     * @param tableName
     * @param idNames
     */
    public BTable(BDM bdm, String tableName, String idNames) {
        super(bdm, tableName, idNames, "*");

        // The resolver uses the module's database and is set on the dataset, so saveChanges writes
        // through it; createDataSet may change its update mode later.
        resolver = new QueryResolver();
        resolver.setDatabase(bdm.getDatabase());
        resolver.setUpdateMode(2);
        this.dataset.setResolver(resolver);

        dataset.setResolvable(true);
        dataset.setMetaDataUpdate(0);

    }

    /**
     * Builds the columns the same way as BSimpleData. For tables without row IDs, it then switches
     * the resolver away from the update mode chosen in the constructor.
     */
    protected void createDataSet(com.borland.dx.dataset.Column[] cols) {
        JBHelp.initColumns(dataset, cols, this.idNames, this.tableName);
        //Apabila tidak menggunakan rowid
        if (!dataset.hasRowIds()) {
            this.resolver.setUpdateMode(1);
        }
    }

    /**
     * Menyimpan Perubahan Data.
     */
    public void saveChanges() throws Exception {
        // This path runs only when a transaction code is set and the current row's first ID column
        // is non-empty. For example, a current row with ID "AUTO" qualifies, while one with ID ""
        // goes to the plain save below.
        if (this.getTransCode() != null &&
            dataset.getString(this.idNames[0]) != null &&
            dataset.getString(this.idNames[0]).length() > 0) {
            try {
                // Numbering, saving and commit share one bdm transaction. Any failure rolls back
                // and rethrows the detail from BHelp.getExceptionDetail, and end runs in every
                // case.
                bdm.begin();

                DataRow dr = new DataRow(this.dataset, this.idNames[0]);
                dr.setString(this.idNames[0], "AUTO");

                // replace every "AUTO" id with a newly generated number
                if (this.dataset.locate(dr, 32)) {
                    dataset.setString(this.idNames[0], getNewNo());
                    while (this.dataset.locate(dr, 130)) {
                        dataset.setString(this.idNames[0], getNewNo());
                    }
                }
                dataset.saveChanges();
                bdm.commit();
            } catch (Exception ex) {
                bdm.rollback();
                throw new Exception(BHelp.getExceptionDetail(ex));
            } finally {
                bdm.end();
            }
        } else {
            // Without a transaction code, only the dataset's own save runs, with no begin, commit
            // or rollback.
            try {
                dataset.saveChanges();
            } catch (Exception ex) {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }

        }

    }

    /**
     * Membuat data baru.
     */
    public void New() {
        // Closes any pending edit before appending. If the post fails, cancel discards that edit
        // so the new row can still be added. last then makes the empty row current.
        setIsNew(true);
        DataRow newrow = new DataRow(dataset);
        if (dataset.isEditing()) {
            try {
                dataset.post();
            } catch (Exception e) {
                dataset.cancel();
            }
        }
        dataset.addRow(newrow);
        dataset.last();
    }

    /**
     * Mencari Data berdasarkan Parameter ID.
     *
     * @param id
     */
    public void LoadID(String id) throws Exception {
        // Loads with a condition made of the first ID name, "=", and the id passed through
        // BHelp.QuoteSingle; for example, ID name NoID and id A1 give NoID= followed by the quoted
        // A1.
        setIsNew(false);
        Load(this.idNames[0] + "=" + BHelp.QuoteSingle(id));
    }

    public String getString(String columnName) {
        return dataset.getString(columnName);
    }

    public BigDecimal getBigDecimal(String columnName) {
        return dataset.getBigDecimal(columnName);
    }

    public Boolean getBoolean(String columnName) {
        return dataset.getBoolean(columnName);
    }

    public Date getDate(String columnName) {
        return dataset.getDate(columnName);
    }

    public int getInt(String columnName) {
        return dataset.getInt(columnName);
    }

    public short getShort(String columnName) {
        return dataset.getShort(columnName);
    }

    /**
     * getShort ini adalah getShort khusus dari kolom terkait tapi diambil dari
     * row terakhir.
     *
     * @param columnName
     * @return
     */
    public short getShort_LastRow(String columnName) {
        // Events are off while the cursor jumps to the last row to learn its index. The finally
        // block returns to the saved row, and the last row is then copied into a DataRow to read
        // the column.
        short retval;
        DataRow lastrow = new DataRow(dataset);
        int lastrowid;
        int bookmark = dataset.getRow();
        dataset.enableDataSetEvents(false);
        try {
            dataset.last();
            lastrowid = dataset.getRow();
        } finally {
            dataset.goToRow(bookmark);
            dataset.enableDataSetEvents(true);
        }

        dataset.getDataRow(lastrowid, lastrow);

        if (lastrow != null) {
            retval = lastrow.getShort(columnName);
        } else {
            retval = 0;
        }
        return retval;
    }

    public void setString(String columnName, String value) {
        dataset.setString(columnName, value);
    }

    public void setBigDecimal(String columnName, BigDecimal value) {
        dataset.setBigDecimal(columnName, value);
    }

    public void setBoolean(String columnName, Boolean value) {
        dataset.setBoolean(columnName, value);
    }

    public void setDate(String columnName, Date value) {
        dataset.setDate(columnName, value);
    }

    public void setInt(String columnName, int value) {
        dataset.setInt(columnName, value);
    }

    public void setShort(String columnName, short value) {
        dataset.setShort(columnName, value);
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
        if (oldValue == null || newValue == null || !oldValue.equals(newValue)) {
            localChangeSupport.firePropertyChange(propertyName, oldValue,
                                                  newValue);
        }
    }

    /**
     * Untuk memasang nilai ke semua baris di tabel
     *
     * @param columnname Nama Kolom
     * @param value      Nilai
     */
    public void setStringAllRows(String columnname, String value) throws
        Exception {
        // Sets and posts each row from 0 to getRowCount()-1 with events off. The finally block
        // turns events back on and returns to the saved row even when a post fails; an empty
        // dataset is left unchanged.
        int bookmark = dataset.getRow();
        dataset.enableDataSetEvents(false);
        try {
            if (dataset.getRowCount() > 0) {
                for (int i = 0; i < dataset.getRowCount(); i++) {
                    dataset.goToRow(i);
                    dataset.setString(columnname, value);
                    dataset.post();
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            dataset.enableDataSetEvents(true);
            dataset.goToRow(bookmark);
        }
    }
    
	public void setBooleanAllRows(String columnname, boolean value) throws
				Exception {
			int bookmark = dataset.getRow();
			dataset.enableDataSetEvents(false);
			try {
					if (dataset.getRowCount() > 0) {
							for (int i = 0; i < dataset.getRowCount(); i++) {
									dataset.goToRow(i);
									dataset.setBoolean(columnname, value);
									dataset.post();
							}
					}
			} catch (Exception e) {
					throw e;
			} finally {
					dataset.enableDataSetEvents(true);
					dataset.goToRow(bookmark);
			}
	}

    /**
     * Untuk memasang nilai ke semua baris di tabel
     *
     * @param columnName Nama Kolom
     * @param value      Nilai
     * @throws java.lang.Exception Exception
     */
    public void setValueAllRows(String columnName, Object value) throws
        Exception {
        // Chooses the setter from the column's type, which is read once. Only TIME, DATE,
        // TIMESTAMP and BIGDECIMAL are handled, and value must be of that type or the cast fails.
        // Any other type throws on the first row, but an empty dataset returns without error
        // because the switch sits inside the loop.
        int bookmark = dataset.getRow();
        int dataType = dataset.getColumn(columnName).getDataType();
        dataset.enableDataSetEvents(false);

        try {
            if (dataset.getRowCount() > 0) {
                for (int i = 0; i < dataset.getRowCount(); i++) {
                    dataset.goToRow(i);
                    switch (dataType) {
                    case Variant.TIME:
                        dataset.setTime(columnName, (Time) value);
                        break;
                    case Variant.DATE:
                        dataset.setDate(columnName, (Date) value);
                        break;
                    case Variant.TIMESTAMP:
                        dataset.setTimestamp(columnName, (Timestamp) value);
                        break;
                    case Variant.BIGDECIMAL:
                        dataset.setBigDecimal(columnName, (BigDecimal) value);
                        break;
                    default:
                        throw new IllegalArgumentException(
                            "Not yet implemented for data type " +
                            Variant.typeName(dataType));
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            dataset.enableDataSetEvents(true);
            dataset.goToRow(bookmark);
        }
    }

    public boolean isBypass() {
        return bypass;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    /**
     * Returns null when index is past the last name, for example index 2 with two names; index
     * must not be negative.
     */
    public String getIDNameByIndex(int index) {
        String retval = null;

        if (this.idNames.length > 0 && index < this.idNames.length) {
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
     * Creates a new FTransNoGet for the current code on each call.
     */
    public String getNewNo() throws Exception {
        String retval = null;

        if (getTransCode() != null) {
            fTransNoGet = new FTransNoGet(bdm, getTransCode());
            retval = fTransNoGet.getNewNo();
        }

        return retval;
    }

    public int getRowCount() {
        if (this.dataset != null) {
            return this.dataset.getRowCount();
        } else {
            return 0;
        }
    }

    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }
}
