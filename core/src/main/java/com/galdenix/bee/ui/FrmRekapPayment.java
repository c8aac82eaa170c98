/*
 * Report window for the cashier payment recap per cash/bank account: period, branch and POS
 * filter, preview and print of the template POS/RekapPayment.jrxml, which takes the POS as the
 * parameter POSID.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.JCboPOS;

import java.util.Map;

public class FrmRekapPayment extends BPeriodReportFrame {

    private final JCboPOS jCboPOS1 = new JCboPOS();

    public FrmRekapPayment() {
        super("Laporan Rekap Pembayaran | POS", "POS", "RekapPayment.jrxml");
        addFilter(l.getMessageUI(null, "pos", "POS:"), jCboPOS1);
        pack();
    }

    @Override
    protected void putParameters(Map<String, Object> parameterMap) {
        parameterMap.put("POSID", jCboPOS1.getKeyValue());
    }
}
