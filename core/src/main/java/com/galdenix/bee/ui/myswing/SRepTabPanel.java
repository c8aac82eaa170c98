/*
 * Abstract BTabPanel subclass that stores a BTable passed in through its setter.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dx.BTable;

public abstract class SRepTabPanel extends BTabPanel {
    
    /**
     * Null until setSrepTable is called.
     */
    private BTable srepTable;

    public void setSrepTable(BTable srepTable) {
        this.srepTable = srepTable;
    }
    
}
