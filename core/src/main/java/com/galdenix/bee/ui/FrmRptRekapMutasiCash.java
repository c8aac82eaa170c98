/*
 * Report window for the cash and bank movements summed per account: period and branch filter,
 * preview and print of the template Kas/RekapMutasiCash.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptRekapMutasiCash extends BPeriodReportFrame {

    public FrmRptRekapMutasiCash() {
        super("Laporan Rekap Mutasi Kas | Kas", "Kas", "RekapMutasiCash.jrxml");
    }
}
