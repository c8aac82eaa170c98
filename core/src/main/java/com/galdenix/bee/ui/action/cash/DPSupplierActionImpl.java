/*
 * Opens a payment form in FrmPayment.PAY_MODE.PAY_DP mode. The default PayFormFactory builds the
 * form with that mode, and its component is added to the main frame. PayActionImpl calls the same
 * factory with no mode argument.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmPayment;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.core.bee.action.cash.DPSupplierAction;

import java.awt.event.ActionEvent;

public class DPSupplierActionImpl extends DPSupplierAction {

    public void actionPerformed(ActionEvent e) {
        PayForm form = PayFormFactory.getDefault().createPayForm(FrmPayment.PAY_MODE.PAY_DP);
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
