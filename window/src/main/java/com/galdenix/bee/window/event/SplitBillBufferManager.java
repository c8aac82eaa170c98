/*
 * Contract for a holder of a current DataRow and the SalePRestoTrans it came from, which
 * setCurrentData supplies in a single call, plus a split-quantity flag.
 */
package com.galdenix.bee.window.event;

import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.borland.dx.dataset.DataRow;

public interface SplitBillBufferManager {    
    public void setCurrentData(DataRow currentData, SalePRestoTrans source);
    public SalePRestoTrans getSource();
    public DataRow getCurrentData();
    public void clearCurrentData();
    public boolean isSplitQty();
}
