package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dx.BTable;

import java.math.BigDecimal;

/**
 * Keperluan implementasi dari {@link CrcChangeHandler} ini adalah bila terjadi
 * perubahan currency suatu transaksi, maka detail-detail dari transaksi
 * dianggap invalid.
 *
 */
public class DPCrcChangeHandlerImpl extends CrcChangeHandlerImpl{
    
    private BTable tableToZeroReset;
    private String columnToZeroReset;

    /**
     * Runs only after the user confirms and the detail rows are deleted. It then zeroes the named
     * column of the current row in tableToZeroReset. Nothing is reset if the table or column is
     * unset.
     */
    @Override
    public boolean proceedChange() {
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
