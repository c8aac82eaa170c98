/*
 * Menu action that opens the payment form. It gets the form from the default PayAccFormFactory
 * instead of constructing a class directly, then adds the form's component to the main frame.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PayAccForm;
import com.galdenix.bee.ui.factory.form.PayAccFormFactory;
import com.galdenix.core.bee.action.cash.PayAccAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of PayAccAction. See
 * {@link com.galdenix.core.bee.action.cash.PayAccAction}
 */
public class PayAccActionImpl extends PayAccAction {
    public PayAccActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The factory returns the interface type, so the concrete form class is decided by the
        // factory, not here.
        final PayAccForm payAccForm = PayAccFormFactory.getDefault().
                createPayAccForm();
        ScreenManager.getMainFrame().addInternalFrame(payAccForm.getFormComponent());
    }


}
