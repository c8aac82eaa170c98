/*
 * Action that adds a FrmMonthEnd form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmMonthEnd;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.MonthCloseAction;

import java.awt.event.ActionEvent;

public class MonthCloseActionImpl extends MonthCloseAction {
    public MonthCloseActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh FrmMonthEnd is constructed on every call before being passed on.
        ScreenManager.getMainFrame().addInternalFrame(new
                FrmMonthEnd());
    }
}
