/*
 * Rental lines in the chosen period and branch; the template RptRentDetail.jrxml
 * (report folder Persewaan) holds the query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.pluginpersewaan.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptRentDetail extends BPeriodReportFrame {

    public FrmRptRentDetail() {
        super("Laporan Sewa Detail", "Persewaan", "RptRentDetail.jrxml");
    }
}
