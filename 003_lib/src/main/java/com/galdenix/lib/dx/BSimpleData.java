/*
 * Keeps rows of one table in a TableDataSet and reads or writes single columns of the current row
 * through typed getters and setters that pass straight to that dataset. The constructor splits the
 * ID names, and createDataSet later hands them with the table name and a column list to
 * JBHelp.initColumns. find searches one column for a string value without using the typed
 * accessors.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.CSVString;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;

import java.math.BigDecimal;
import java.sql.Date;

public class BSimpleData {
    /**
     * Created along with the object, so the accessors and find work on this one dataset even
     * before createDataSet has added columns.
     */
    protected TableDataSet dataset = new TableDataSet();
    protected String tableName;
    protected String[] idNames;
    protected String[] fieldNames;

    /**
     * Konstuktor.
     *
     * @param tableName  Nama Table
     * @param sidNames   Nama Parameter ID, dipisahkan dengan (,) comma
     */
    public BSimpleData(String tableName, String sidNames) {
        this.tableName = tableName;
        idNames = new CSVString(sidNames).toStringArray();
    }

    /**
     * Must run before any accessor, because the column names passed to the getters and setters
     * have to exist in the dataset.
     */
    protected void createDataSet(com.borland.dx.dataset.Column[] cols) {
        JBHelp.initColumns(dataset, cols, idNames, tableName);
    }

    /**
     * Mendapatkan <code>DataSet</code>.
     *
     * @return
     */
    public DataSet getDataSet() {
        return dataset;
    }

    public String getString(String columnName) {
        return dataset.getString(columnName);
    }

    public BigDecimal getBigDecimal(String columnName) {
        return dataset.getBigDecimal(columnName);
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

    public void setString(String columnName, String value) {
        dataset.setString(columnName, value);
    }

    public void setBigDecimal(String columnName, BigDecimal value) {
        dataset.setBigDecimal(columnName, value);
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

    /**
     * Fills a search row that holds only searchCol and copies the first matching row into a full
     * row, then reads resultCol from it. For example, find("code", "A1", "name") returns the name
     * of the first row whose code is A1, or null when no row has that code.
     */
    public String find(String searchCol, String value, String resultCol) {
        DataRow readRow = new DataRow(dataset, searchCol);
        DataRow dataRow = new DataRow(dataset);
        readRow.setString(searchCol, value);
        // 32 = locate first match
        if (dataset.lookup(readRow, dataRow, 32)) {
            return dataRow.getString(resultCol);
        } else {
            return null;
        }
    }

    /**
     * Returns the array it is given, unchanged.
     */
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }
}
