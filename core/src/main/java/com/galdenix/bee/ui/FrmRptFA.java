/*
 * Report window for the fixed-asset list with its depreciation: period and branch filter, preview
 * and print of the template Akuntansi/FA.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptFA extends BPeriodReportFrame {

    public FrmRptFA() {
        super("Laporan Daftar Aktiva | Akuntansi", "Akuntansi", "FA.jrxml");
    }
}
