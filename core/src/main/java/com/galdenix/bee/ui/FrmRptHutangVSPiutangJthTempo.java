/*
 * Report window for the payables against receivables by due date: period and branch filter,
 * preview and print of the template Kas/HutangVSPiutangJthTempo.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptHutangVSPiutangJthTempo extends BPeriodReportFrame {

    public FrmRptHutangVSPiutangJthTempo() {
        super("Laporan Hutang VS Piutang Jatuh Tempo | Kas", "Kas", "HutangVSPiutangJthTempo.jrxml");
    }
}
