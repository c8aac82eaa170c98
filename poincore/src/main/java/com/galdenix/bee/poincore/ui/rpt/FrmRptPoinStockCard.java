/*
 * Poin in (earned) and out (redeemed) per customer in the chosen period; the template PoinStockCard.jrxml (report folder Poin) holds the
 * query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.poincore.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptPoinStockCard extends BPeriodReportFrame {

    public FrmRptPoinStockCard() {
        super("Laporan Kartu Stok Poin", "Poin", "PoinStockCard.jrxml");
    }
}
