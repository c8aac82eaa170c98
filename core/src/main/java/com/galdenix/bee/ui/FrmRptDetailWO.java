/*
 * Report window for the work orders line by line: period and branch filter, preview and print of
 * the template Produksi/DetailWO.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptDetailWO extends BPeriodReportFrame {

    public FrmRptDetailWO() {
        super("Laporan Detail Work Order | Produksi", "Produksi", "DetailWO.jrxml");
    }
}
