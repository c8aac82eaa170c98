package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.ui.BPeriodReportFrame;

/**
 * Commission lines per sales rep in a period (report Komisi/DetailKomisiSrep.jrxml).
 */
public class FrmRptDetailKomisiSrep extends BPeriodReportFrame {

    public FrmRptDetailKomisiSrep() {
        super("Detail Komisi Sales", "Komisi", "DetailKomisiSrep.jrxml");
    }
}
