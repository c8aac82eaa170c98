/*
 * Report window for the input VAT (PPN Masukan) of the purchase invoices: period and branch
 * filter, preview and print of the template Akuntansi/PajakMasukan.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptPajakMasukan extends BPeriodReportFrame {

    public FrmRptPajakMasukan() {
        super("Laporan PPN Masukan | Akuntansi", "Akuntansi", "PajakMasukan.jrxml");
    }
}
