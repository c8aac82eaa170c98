package com.galdenix.lib.dx;

import com.galdenix.lib.CSVString;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.TableDataSet;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Date;

/**
 * <p>
 *     <code>Class</code> ini membungkus sebuah com.borland.dx.dataset.TableDataSet
 *     dengan beberapa penyederhanaan.
 * </p>
 */
public class BSimpleData
{
    /**
     * Columns are defined only once a subclass calls createDataSet; before that, reads and writes
     * have no columns.
     */
    protected TableDataSet dataset = new TableDataSet();
    protected String tableName;
    protected String[] idNames;
    protected String[] fieldNames;
    private PropertyChangeSupport changeSupport;

    /**
     * <p>
     *     <code>Constructor</code> untuk <code>Class</code> BSimpleData
     * </p>
     * @param tableName seperti NAMA TABEL SQL BIASA, misalnya: ASP04
     * @param sidNames  nama-nama <i>column</i> ID dalam bentuk CSV
     */
    public BSimpleData(String tableName, String sidNames)
    {
        this.tableName = tableName;
        // The ID column list is split from a CSV string, for example "A,B" becomes two key names.
        idNames = new CSVString(sidNames).toStringArray();
    }


    /***
     * <p>
     *     Bikin <code>TableDataSet</code> dari array kolom tabel.
     * </p>
     * @param cols kolom-kolom tabel
     */
    protected void createDataSet(com.borland.dx.dataset.Column[] cols)
    {
        // The ID names decide which columns are treated as the key when the dataset is set up.
        JBHelp.initColumns(dataset, cols, idNames, tableName);
    }

    /**
     * <p>
     *     Getter method untuk <code>com.borland.dx.dataset.DataSet</code> <i>underlying</i>
     *     <code>dataset</code>
     * </p>
     *
     * @return dataset TableDataSet dari object. Dapat mempergunakan <code>DataSet</code> <i>interface</i>
     * dari <code>com.borland.dx.dataset</code>
     */
    public DataSet getDataSet()
    {
        return dataset;
    }

    /**
     * <p>
     *     Getter <i>value</i> dari <i>column</i> <code>columnName</code> dalam bentuk String
     * </p>
     * @param columnName <i>column</i> yang ingin dibaca datanya
     * @return data dilokasi <code>columnName</code>
     */
    public String getString(String columnName)
    {
        return dataset.getString(columnName);
    }

    /**
     * <p>
     *     Getter <i>value</i> dari <i>column</i> <code>columnName</code> dalam bentuk BigDecimal
     * </p>
     * @param columnName <i>column</i> yang ingin dibaca datanya
     * @return data dilokasi <code>columnName</code>
     */
    public BigDecimal getBigDecimal(String columnName)
    {
        return dataset.getBigDecimal(columnName);
    }

    /**
     * <p>
     *     Getter <i>value</i> dari <i>column</i> <code>columnName</code> dalam bentuk Date
     * </p>
     * @param columnName <i>column</i> yang ingin dibaca datanya
     * @return data dilokasi <code>columnName</code>
     */
    public Date getDate(String columnName)
    {
        return dataset.getDate(columnName);
    }

    /**
     * <p>
     *     Getter <i>value</i> dari <i>column</i> <code>columnName</code> dalam bentuk int
     * </p>
     * @param columnName <i>column</i> yang ingin dibaca datanya
     * @return data dilokasi <code>columnName</code>
     */
    public int getInt(String columnName)
    {
        return dataset.getInt(columnName);
    }

    /**
     * <p>
     *     Getter <i>value</i> dari <i>column</i> <code>columnName</code> dalam bentuk short
     * </p>
     * @param columnName <i>column</i> yang ingin dibaca datanya
     * @return data dilokasi <code>columnName</code>
     */
    public short getShort(String columnName)
    {
        return dataset.getShort(columnName);
    }

    /**
     * <p>
     *     Getter <i>value</i> dari <i>column</i> <code>columnName</code> dalam bentuk boolean
     * </p>
     * @param columnName <i>column</i> yang ingin dibaca datanya
     * @return data dilokasi <code>columnName</code>
     */
    public boolean getBoolean(String columnName)
    {
        return dataset.getBoolean(columnName);
    }

    /**
     * <p>
     *     Setter <i>value</i> ke <i>column</i> <code>columnName</code> bentuk String
     * </p>
     * @param columnName <i>column</i> yang ingin ditulis datanya
     * @param value value yang akan di <i>set</i> ke <code>columnName</code>
     */
    public void setString(String columnName, String value)
    {
        dataset.setString(columnName, value);
    }

    /**
     * <p>
     *     Setter <i>value</i> ke <i>column</i> <code>columnName</code> bentuk BigDecimal
     * </p>
     * @param columnName <i>column</i> yang ingin ditulis datanya
     * @param value value yang akan di <i>set</i> ke <code>columnName</code>
     */
    public void setBigDecimal(String columnName, BigDecimal value)
    {
        dataset.setBigDecimal(columnName, value);
    }

    /**
     * <p>
     *     Setter <i>value</i> ke <i>column</i> <code>columnName</code> bentuk java.sql.Date
     * </p>
     * @param columnName <i>column</i> yang ingin ditulis datanya
     * @param value value yang akan di <i>set</i> ke <code>columnName</code>
     */
    public void setDate(String columnName, Date value)
    {
        dataset.setDate(columnName, value);
    }

    /**
     * <p>
     *     Setter <i>value</i> ke <i>column</i> <code>columnName</code> bentuk <i>int</i> primitive
     * </p>
     * @param columnName <i>column</i> yang ingin ditulis datanya
     * @param value value yang akan di <i>set</i> ke <code>columnName</code>
     */
    public void setInt(String columnName, int value)
    {
        dataset.setInt(columnName, value);
    }

    /**
     * <p>
     *     Setter <i>value</i> ke <i>column</i> <code>columnName</code> bentuk <i>short</i> primitive
     * </p>
     * @param columnName <i>column</i> yang ingin ditulis datanya
     * @param value value yang akan di <i>set</i> ke <code>columnName</code>
     */
    public void setShort(String columnName, short value)
    {
        dataset.setShort(columnName, value);
    }

    /**
     * <p>
     *     Setter <i>value</i> ke <i>column</i> <code>columnName</code> bentuk <i>boolean</i> primitive
     * </p>
     * @param columnName <i>column</i> yang ingin ditulis datanya
     * @param value value yang akan di <i>set</i> ke <code>columnName</code>
     */
    public void setBoolean(String columnName, boolean value)
    {
        dataset.setBoolean(columnName, value);
    }

    /**
     * <p>
     *     Mencari pada <code>KOLOM</code> ke <code>resultCol</code> dimana dari BARIS
     *     dalam <i>column</i> <code>searchCol</code> dengan <i>value</i> <code>value</code>
     *     String
     * </p>
     * @param searchCol <i>column</i> dimana <code>value</code> dicari
     * @param value <i>value</i> yang dicari di <i>column</i> <code>searchCol</code>
     * @param resultCol <i>column</i> yang diambil datanya
     * @return data String ditemukan, <code>null</code> apabila tidak ditemukan
     */
    public String find(String searchCol, String value, String resultCol)
    {
        // The lookup row holds only the search column, so the match is made on that single value.
        DataRow readRow = new DataRow(dataset, searchCol);
        DataRow dataRow = new DataRow(dataset);
        readRow.setString(searchCol, value);
        // Only the first matching row's result column is returned.
        if (dataset.lookup(readRow, dataRow, Locate.FIRST)) {
            return dataRow.getString(resultCol);
        } else {
            return null;
        }
    }

    /**
     * Kolom-kolom tambahan, boleh di-override oleh subclass.
     *
     * @return hasil kolom-kolom Additional
     */
    protected Column[] addAdditionalColumn(Column[] cols)
    {
        // The default adds nothing and returns the same array it was given.
        return cols;
    }

    public synchronized void addPropertyChangeListener(
            String propertyName,
            PropertyChangeListener listener)
    {
        // Null listeners are ignored; the support object is created lazily on the first real
        // listener.
        if (listener == null) {
            return;
        }
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(
            String propertyName,
            Object oldValue, Object newValue)
    {
        // A local copy is taken so the null check and the fire call use the same object.
        PropertyChangeSupport localChangeSupport = changeSupport;
        // No event is fired when nobody listens, or when both values are non-null and equal; a
        // change to or from null always fires.
        if (localChangeSupport == null ||
            (oldValue != null &&
                    newValue != null &&
                    oldValue.equals(newValue))) {
            return;
        }

        localChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
