package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

/**
 * Query with cached single-column lookup; subclasses map a found row to T through convertRow.
 */
public abstract class BQueryList<T> extends BQuery {
    private String lookupColumn;
    private DataRow lookupRow;
    private DataRow resultRow;
    private BQuery nonCachedResult;

    /**
     * Konstuktor.
     *
     * @param bdm          Nama nama dari <code>DataModule</code>
     * @param lookupColumn Nama Kolom yang digunakan untuk lookup
     */
    public BQueryList(BDM bdm, String lookupColumn) {
        super(bdm);
        this.lookupColumn = lookupColumn;
    }

    private boolean isMatchWithLastResult(String lookupColumnValue) {
        // Reuses the previous result when the same key is asked again, skipping a dataset search.
        return (resultRow != null && lookupColumnValue != null &&
                lookupColumnValue.equals(resultRow.getString(lookupColumn)));
    }

    /**
     * Find record based on the primary key.
     *
     * @param lookupColumnValue
     * @return
     */
    protected T lookup(String lookupColumnValue) {
        // cek if lookup is same with previous call
        if (isMatchWithLastResult(lookupColumnValue)) {
            return convertRow(resultRow);
        }

        // The rows exist only after open(); calling lookup before open returns null.
        if (null != lookupRow || null != resultRow) {
            lookupRow.setString(lookupColumn, lookupColumnValue);

            if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
                return convertRow(resultRow);
            }
        }

        return null;
    }

    public void open() {
        super.open();


        // Rebuilt on every open because the column set may have changed with the new query.
        this.lookupRow = new DataRow(this.dataset, this.lookupColumn);
        this.resultRow = new DataRow(this.dataset);
    }

    public abstract T convertRow(DataRow dataRow);
}
