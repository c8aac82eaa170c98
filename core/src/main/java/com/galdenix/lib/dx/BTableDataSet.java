/*
 * A TableDataSet that remembers the last value passed to enableDataSetEvents; the flag starts as
 * true.
 */
package com.galdenix.lib.dx;

import com.borland.dx.dataset.TableDataSet;

public class BTableDataSet extends TableDataSet {
    private boolean dataSetEventsEnable = true;
    
    public BTableDataSet() {
    }

    public void enableDataSetEvents(boolean bln) {
        super.enableDataSetEvents(bln);
        dataSetEventsEnable = bln;
    }

    public boolean isDataSetEventsEnable() {
        return dataSetEventsEnable;
    }

}
