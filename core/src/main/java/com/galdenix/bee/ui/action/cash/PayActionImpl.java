/*
 * Opens a payment form from the default PayFormFactory through its no-argument create method, so
 * no PAY_MODE is passed, and shows the form's component in the main frame.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.core.bee.action.cash.PayAction;

import java.awt.event.ActionEvent;

public class PayActionImpl extends PayAction {

    public void actionPerformed(ActionEvent e) {
        PayForm form = PayFormFactory.getDefault().createPayForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
