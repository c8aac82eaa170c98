/*
 * Report window for the reconciliation of input and output VAT: period and branch filter, preview
 * and print of the template Akuntansi/RekonsiliasiPajak.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptRekonsiliasiPajak extends BPeriodReportFrame {

    public FrmRptRekonsiliasiPajak() {
        super("Laporan Rekonsiliasi PPN | Akuntansi", "Akuntansi", "RekonsiliasiPajak.jrxml");
    }
}
