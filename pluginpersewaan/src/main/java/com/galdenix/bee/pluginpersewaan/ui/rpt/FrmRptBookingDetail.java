/*
 * Booking lines in the chosen period and branch; the template RptBookingDetail.jrxml
 * (report folder Persewaan) holds the query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.pluginpersewaan.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptBookingDetail extends BPeriodReportFrame {

    public FrmRptBookingDetail() {
        super("Laporan Booking Detail", "Persewaan", "RptBookingDetail.jrxml");
    }
}
