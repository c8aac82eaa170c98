/*
 * Report window for the ratio of liabilities to equity: period and branch filter, preview and
 * print of the template Akuntansi/RasioKewajibanModal.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptRasioKewajibanModal extends BPeriodReportFrame {

    public FrmRptRasioKewajibanModal() {
        super("Laporan Rasio Kewajiban Modal | Akuntansi", "Akuntansi", "RasioKewajibanModal.jrxml");
    }
}
