/*
 * Handles the action by asking the default CsTrFormFactory for a CsTrForm and adding that form's
 * component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.CsTrForm;
import com.galdenix.bee.ui.factory.form.CsTrFormFactory;
import com.galdenix.core.bee.action.cash.CashTransferAction;

import java.awt.event.ActionEvent;

public class CashTransferActionImpl extends CashTransferAction {

    public void actionPerformed(ActionEvent e) {
        CsTrForm f = CsTrFormFactory.getDefault().createCsTrForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
