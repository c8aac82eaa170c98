/*
 * Extends the branch-change handler so that a confirmed change also zeroes one numeric column of a
 * chosen table.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dx.BTable;

import java.math.BigDecimal;

public class DPBranchChangeHandlerImpl extends BranchChangeHandlerImpl{
    
    private BTable tableToZeroReset;
    private String columnToZeroReset;

    @Override
    public boolean proceedChange() {
        // The zeroing happens only after the parent approves, and only when both the table and the
        // column name have been set.
        boolean reset = super.proceedChange();
        if(reset){
            if(tableToZeroReset != null && columnToZeroReset != null){
                tableToZeroReset.setBigDecimal(columnToZeroReset, BigDecimal.ZERO);
            }
        }
        return reset;
    }

    public void setTableToZeroReset(BTable tableToZeroReset) {
        this.tableToZeroReset = tableToZeroReset;
    }

    public void setColumnToZeroReset(String columnToZeroReset) {
        this.columnToZeroReset = columnToZeroReset;
    }
    
}
