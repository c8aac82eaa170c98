/*
 * Report window for the profit and loss: period and branch filter, preview and print of the
 * template Akuntansi/LabaRugi.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptLabaRugi extends BPeriodReportFrame {

    public FrmRptLabaRugi() {
        super("Laporan Laba Rugi | Akuntansi", "Akuntansi", "LabaRugi.jrxml");
    }
}
