/*
 * Report window for the trial balance (neraca lajur): period and branch filter, preview and print
 * of the template Akuntansi/TrialBalance.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmTrialBalance extends BPeriodReportFrame {

    public FrmTrialBalance() {
        super("Laporan Neraca Lajur | Akuntansi", "Akuntansi", "TrialBalance.jrxml");
    }
}
