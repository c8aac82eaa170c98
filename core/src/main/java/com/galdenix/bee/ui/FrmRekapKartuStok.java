/*
 * Report window for the stock card summed per item: opening, in, out and closing quantity: period
 * and branch filter, preview and print of the template Stock/RekapKartuStok.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRekapKartuStok extends BPeriodReportFrame {

    public FrmRekapKartuStok() {
        super("Laporan Rekap Kartu Stock | Stock", "Stock", "RekapKartuStok.jrxml");
    }
}
