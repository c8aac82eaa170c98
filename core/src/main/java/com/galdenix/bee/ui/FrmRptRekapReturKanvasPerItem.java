/*
 * Canvas sales returns summed per item over the chosen period, branch and canvas; the template
 * RekapReturKanvasPerItem.jrxml (report folder Kanvas) holds the query, which takes STARTDATE,
 * ENDDATE, BRANCHID and CANVASID as parameters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.JCboCanvas;

import java.util.Map;

public class FrmRptRekapReturKanvasPerItem extends BPeriodReportFrame {

    private final JCboCanvas jCboCanvas1 = new JCboCanvas();

    public FrmRptRekapReturKanvasPerItem() {
        super("Laporan Rekap Retur Kanvas per Item", "Kanvas", "RekapReturKanvasPerItem.jrxml");
        addFilter(l.getMessageUI(null, "canvas", "Kanvas:"), jCboCanvas1);
        pack();
    }

    @Override
    protected void putParameters(Map<String, Object> parameterMap) {
        parameterMap.put("CANVASID", jCboCanvas1.getKeyValue());
    }
}
