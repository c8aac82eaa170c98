/*
 * Rental return lines in the chosen period and branch; the template RptReturDetail.jrxml
 * (report folder Persewaan) holds the query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.pluginpersewaan.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptReturDetail extends BPeriodReportFrame {

    public FrmRptReturDetail() {
        super("Laporan Retur Sewa Detail", "Persewaan", "RptReturDetail.jrxml");
    }
}
