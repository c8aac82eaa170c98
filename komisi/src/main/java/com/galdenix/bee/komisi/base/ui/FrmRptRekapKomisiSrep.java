package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.ui.BPeriodReportFrame;

/**
 * Commission totals per sales rep in a period (report Komisi/RekapKomisiSrep.jrxml).
 */
public class FrmRptRekapKomisiSrep extends BPeriodReportFrame {

    public FrmRptRekapKomisiSrep() {
        super("Rekap Komisi Sales", "Komisi", "RekapKomisiSrep.jrxml");
    }
}
