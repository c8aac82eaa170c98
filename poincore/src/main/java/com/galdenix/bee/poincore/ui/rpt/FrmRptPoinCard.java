/*
 * Poin earned per sale, line by line, in the chosen period; the template PoinCard.jrxml (report folder Poin) holds the
 * query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.poincore.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptPoinCard extends BPeriodReportFrame {

    public FrmRptPoinCard() {
        super("Laporan Kartu Poin", "Poin", "PoinCard.jrxml");
    }
}
