/*
 * Report window for the cash in and out summed per cash account: period and branch filter, preview
 * and print of the template Kas/ArusKas.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptArusKas extends BPeriodReportFrame {

    public FrmRptArusKas() {
        super("Laporan Rekap Arus Kas | Kas", "Kas", "ArusKas.jrxml");
    }
}
