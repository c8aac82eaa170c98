/*
 * Canvas sales-return lines in the chosen period, branch and canvas; the template
 * DetailReturPenjualanKanvas.jrxml (report folder Kanvas) holds the query, which takes STARTDATE,
 * ENDDATE, BRANCHID and CANVASID as parameters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.JCboCanvas;

import java.util.Map;

public class FrmRptDetailReturPenjualanKanvas extends BPeriodReportFrame {

    private final JCboCanvas jCboCanvas1 = new JCboCanvas();

    public FrmRptDetailReturPenjualanKanvas() {
        super("Laporan Detail Retur Penjualan Kanvas", "Kanvas", "DetailReturPenjualanKanvas.jrxml");
        addFilter(l.getMessageUI(null, "canvas", "Kanvas:"), jCboCanvas1);
        pack();
    }

    @Override
    protected void putParameters(Map<String, Object> parameterMap) {
        parameterMap.put("CANVASID", jCboCanvas1.getKeyValue());
    }
}
