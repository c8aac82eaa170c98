/*
 * Action that adds a FrmBgt form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmBgt;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.BudgetingAction;

import java.awt.event.ActionEvent;

public class BudgetingActionImpl extends BudgetingAction {

    public BudgetingActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A new FrmBgt instance is built on every call, then passed to addInternalFrame.
        ScreenManager.getMainFrame().
                addInternalFrame(new FrmBgt());
    }
}
