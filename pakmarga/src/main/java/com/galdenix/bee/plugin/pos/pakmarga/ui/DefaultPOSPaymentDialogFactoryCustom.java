/*
 * Hands out one shared DlgPOSPayment, built on the first request and reused on each later call.
 */
package com.galdenix.bee.plugin.pos.pakmarga.ui;

import com.galdenix.bee.ui.DlgPOSPayment;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;

public class DefaultPOSPaymentDialogFactoryCustom extends AbstractPOSPaymentDialogFactoryCustom {

    private static AbstractPOSPaymentDialog singletonDialog;

    @Override
    public AbstractPOSPaymentDialog getDialog(FrmPOSCustom parent) {
        if(null == singletonDialog) {
            singletonDialog = new DlgPOSPayment(parent);
        }                
        // Rebinds the reused dialog to the current caller's form, not the one it was first built
        // for.
        singletonDialog.setForm(parent);                
        return singletonDialog;
    }
    
}
