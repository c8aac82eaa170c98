package com.galdenix.bee.bl.abstraction;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

/**
 * Moves the dataset cursor to the first row matching the given column values.
 */
public interface Locatable {
    public DataSet getDataSet();
    
    /**
     * columns and columnValues are paired by position; columnValues longer than columns throws
     * ArrayIndexOutOfBoundsException.
     */
    default boolean locateByStringColumn(String[] columns, String[] columnValues) {
        DataRow dr = new DataRow(this.getDataSet(), columns);
        int index = 0;
        for (String value : columnValues) {
            dr.setString(columns[index], value);
            index++;
        }
        // Returns false when no row matches; flag 32 is the search option passed to locate.
        return this.getDataSet().locate(dr, 32);
    }
    
    default boolean locateByStringColumn(String column, String value) {
        DataRow dr = new DataRow(this.getDataSet(), column); 
        dr.setString(column, value);
        return this.getDataSet().locate(dr, 32);
    }
    
    default boolean locateByLongColumn(String column, Long value) {
        DataRow dr = new DataRow(this.getDataSet(), column); 
        dr.setLong(column, value);
        return this.getDataSet().locate(dr, 32);
    }
}
