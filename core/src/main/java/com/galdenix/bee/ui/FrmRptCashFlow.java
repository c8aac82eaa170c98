/*
 * Report window for the cash flow statement: period and branch filter, preview and print of the
 * template Akuntansi/CashFlow.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptCashFlow extends BPeriodReportFrame {

    public FrmRptCashFlow() {
        super("Laporan Cash Flow | Akuntansi", "Akuntansi", "CashFlow.jrxml");
    }
}
