/*
 * Report window for the sales recap per payment method: period and branch filter, preview and
 * print of the template POS/RptRekapCaraBayar.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptRekapSaleCrcv extends BPeriodReportFrame {

    public FrmRptRekapSaleCrcv() {
        super("Laporan Rekap Penjualan per Cara Bayar | POS", "POS", "RptRekapCaraBayar.jrxml");
    }
}
