package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

/**
 * interface used to do refresh action on a list dataset
 */
public interface RefreshAdapter {
    public static final int TYPE_ID = 0;
    public static final int TYPE_DESC = 1;
    
    public DataSet getListDataSet();
    public String getIDFieldName();
    public void refresh(int type, String filterValue);
}
