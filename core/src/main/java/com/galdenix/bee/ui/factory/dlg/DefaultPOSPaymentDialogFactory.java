/*
 * Keeps one DlgPOSPayment in a static field shared by every instance of this factory, constructed
 * with the first parent passed in. Every call, the first included, rebinds that dialog to the
 * caller's FrmPOS through setForm before returning it, so the dialog always points at the latest
 * caller.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgPOSPayment;
import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;

public class DefaultPOSPaymentDialogFactory extends AbstractPOSPaymentDialogFactory{

    private static AbstractPOSPaymentDialog singletonDialog;
    @Override
    public AbstractPOSPaymentDialog getDialog(FrmPOS parent) {
        if (null==singletonDialog){
            singletonDialog = new DlgPOSPayment(parent);
        }
        singletonDialog.setForm(parent);
        return singletonDialog;
    }
}
