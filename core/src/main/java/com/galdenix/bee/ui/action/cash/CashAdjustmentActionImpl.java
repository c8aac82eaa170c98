/*
 * Handles the action by asking the default CAdjFormFactory for a CAdjForm and adding that form's
 * component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.CAdjForm;
import com.galdenix.bee.ui.factory.form.CAdjFormFactory;
import com.galdenix.core.bee.action.cash.CashAdjustmentAction;

import java.awt.event.ActionEvent;

public class CashAdjustmentActionImpl extends CashAdjustmentAction {

    public void actionPerformed(ActionEvent e) {
        CAdjForm f = CAdjFormFactory.getDefault().createCAdjForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
