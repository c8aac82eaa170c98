/*
 * Report window for the total stock value per warehouse: period and branch filter, preview and
 * print of the template Stock/TotalNilaiStock.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptTotalNilaiStock extends BPeriodReportFrame {

    public FrmRptTotalNilaiStock() {
        super("Laporan Total Nilai Stock | Stock", "Stock", "TotalNilaiStock.jrxml");
    }
}
