/*
 * Rental totals per document in the chosen period and branch; the template RptRekapRent.jrxml
 * (report folder Persewaan) holds the query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.pluginpersewaan.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptRekapRent extends BPeriodReportFrame {

    public FrmRptRekapRent() {
        super("Laporan Rekap Sewa", "Persewaan", "RptRekapRent.jrxml");
    }
}
