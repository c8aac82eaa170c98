/*
 * Report window for the history of the serial numbers (PID) of the items: period and branch
 * filter, preview and print of the template Stock/PIDHistory.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptPIDHistory extends BPeriodReportFrame {

    public FrmRptPIDHistory() {
        super("Laporan History PID | Stock", "Stock", "PIDHistory.jrxml");
    }
}
