/*
 * Default lookups over the implementor's DataSet. One maps a column value to that row's id, and
 * the other maps an id to a named column's value, in both cases reading the first matching row.
 */
package com.galdenix.bee.bl.abstraction;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

public interface FindIdAble {
    public DataSet getDataSet();
    

    default Long getIdByColumn(String columnName, String columnValue) {
        DataSet ds = this.getDataSet();
        // dr1 holds only the search column, so the lookup matches on that column alone, while dr2
        // spans every column so any field of the match can be read.
        DataRow dr1 = new DataRow(ds, columnName);
        DataRow dr2 = new DataRow(ds);
        
        dr1.setString(columnName, columnValue);

        // dr2 receives the matched row's values.
        if (ds.lookup(dr1, dr2, Locate.FIRST)) {
            return dr2.getLong("id");
        }

        // null means no row had that value in the column.
        return null;
    }
    
    default String getColIdById(Long id, String columnIdName) {
        DataSet ds = this.getDataSet();
        DataRow dr1 = new DataRow(ds, "id");
        DataRow dr2 = new DataRow(ds);
        
        dr1.setLong("id", id);

        if (ds.lookup(dr1, dr2, Locate.FIRST)) {
            return dr2.getString(columnIdName);
        }
        // null means no row had that id.
        return null;
    }
}
