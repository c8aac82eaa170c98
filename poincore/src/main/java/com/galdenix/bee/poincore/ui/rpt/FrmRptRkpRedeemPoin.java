/*
 * Redeemed poin totals per customer in the chosen period; the template RkpRedeemPoin.jrxml (report folder Poin) holds the
 * query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.poincore.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptRkpRedeemPoin extends BPeriodReportFrame {

    public FrmRptRkpRedeemPoin() {
        super("Laporan Rekap Redeem Poin", "Poin", "RkpRedeemPoin.jrxml");
    }
}
