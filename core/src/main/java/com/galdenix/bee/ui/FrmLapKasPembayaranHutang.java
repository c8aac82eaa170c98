/*
 * Report window for the payments of payables: period and branch filter, preview and print of the
 * template Kas/PembayaranHutang.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmLapKasPembayaranHutang extends BPeriodReportFrame {

    public FrmLapKasPembayaranHutang() {
        super("Laporan Pembayaran Hutang | Kas", "Kas", "PembayaranHutang.jrxml");
    }
}
