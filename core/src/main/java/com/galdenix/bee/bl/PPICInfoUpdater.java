package com.galdenix.bee.bl;

/**
 * Callback that receives one new value for a row index and a column name.
 */
public interface PPICInfoUpdater {

    public void updateRow(int rowImport, String column, Object value);
}
