/*
 * Report window for the general ledger: period and branch filter, preview and print of the
 * template Akuntansi/BukuBesar.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptBukuBesar extends BPeriodReportFrame {

    public FrmRptBukuBesar() {
        super("Laporan Buku Besar | Akuntansi", "Akuntansi", "BukuBesar.jrxml");
    }
}
