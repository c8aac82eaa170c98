/*
 * Tax payment form: a payment (PayTrans) of type "TAX". Open lists tax payments in the
 * DlgBayarPajak the dialog factory keeps for this form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.JBDialog;

/**
 * Form Pembayaran Pajak
 */
public class FrmPaymentTax extends FrmTransBase {

    private static final String OBJID = "715002";

    public FrmPaymentTax() {
        super("Pembayaran Pajak", OBJID, new PayTrans(), "payno", null, "payno", "paydate", "bpid",
                "crcid", "excrate", "totpayamt", "paynote");
    }

    @Override
    public void doNew() {
        super.doNew();
        trans.getDataSetMaster().setString("paytype", "TAX");
    }

    @Override
    protected String pickID() {
        JBDialog dlg = AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PAYTAX_DIALOG)
                .getDialog(FrmPaymentTax.class);
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }
}
