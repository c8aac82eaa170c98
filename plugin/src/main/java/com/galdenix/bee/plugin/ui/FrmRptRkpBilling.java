package com.galdenix.bee.plugin.ui;

import com.galdenix.bee.ui.BPeriodReportFrame;

/**
 * Recap of the billing receipts (billingtt) in a period (report Billing/RekapBilling.jrxml).
 */
public class FrmRptRkpBilling extends BPeriodReportFrame {

    public FrmRptRkpBilling() {
        super("Rekap Tanda Terima Tagihan", "Billing", "RekapBilling.jrxml");
    }
}
