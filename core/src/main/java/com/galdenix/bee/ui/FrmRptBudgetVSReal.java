/*
 * Report window for the budget against actual amounts per account: period and branch filter,
 * preview and print of the template Akuntansi/BudgetVSReal.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptBudgetVSReal extends BPeriodReportFrame {

    public FrmRptBudgetVSReal() {
        super("Laporan Budget VS Realisasi | Akuntansi", "Akuntansi", "BudgetVSReal.jrxml");
    }
}
