/*
 * Default search helpers that position the implementor's DataSet on the first row whose given
 * columns equal the given values, each returning whether a row was found.
 */
package com.galdenix.bee.bl.abstraction;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

public interface Locatable {
    public DataSet getDataSet();
    
    default boolean locateByStringColumn(String[] columns, String[] columnValues) {
        DataRow dr = new DataRow(this.getDataSet(), columns);
        // Values pair with columns by position, so {"code","name"} with {"A1","Tea"} matches a row
        // where code is A1 and name is Tea.
        int index = 0;
        for (String value : columnValues) {
            dr.setString(columns[index], value);
            index++;
        }
        // Returns false when no row matches.
        return this.getDataSet().locate(dr, Locate.FIRST);
    }
    
    default boolean locateByStringColumn(String column, String value) {
        // The row holds only this column, so no other column affects the match.
        DataRow dr = new DataRow(this.getDataSet(), column); 
        dr.setString(column, value);
        return this.getDataSet().locate(dr, Locate.FIRST);
    }
    
    default boolean locateByLongColumn(String column, Long value) {
        DataRow dr = new DataRow(this.getDataSet(), column); 
        dr.setLong(column, value);
        return this.getDataSet().locate(dr, Locate.FIRST);
    }
}
