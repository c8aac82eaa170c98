/*
 * Report window for the consignment transactions line by line: period and branch filter, preview
 * and print of the template KonsinyasiKeluar/DetailKonsinyasi.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptDetailKonsinyasi extends BPeriodReportFrame {

    public FrmRptDetailKonsinyasi() {
        super("Laporan Detail Konsinyasi | Konsinyasi", "KonsinyasiKeluar", "DetailKonsinyasi.jrxml");
    }
}
