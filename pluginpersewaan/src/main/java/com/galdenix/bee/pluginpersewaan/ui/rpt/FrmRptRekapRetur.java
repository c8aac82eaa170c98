/*
 * Rental return totals per document in the chosen period and branch; the template RptRekapRetur.jrxml
 * (report folder Persewaan) holds the query, which takes STARTDATE, ENDDATE and BRANCHID as parameters.
 */
package com.galdenix.bee.pluginpersewaan.ui.rpt;

import com.galdenix.bee.ui.BPeriodReportFrame;

public class FrmRptRekapRetur extends BPeriodReportFrame {

    public FrmRptRekapRetur() {
        super("Laporan Rekap Retur Sewa", "Persewaan", "RptRekapRetur.jrxml");
    }
}
