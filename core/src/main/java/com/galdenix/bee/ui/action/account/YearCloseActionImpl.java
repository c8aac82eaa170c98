/*
 * Action that adds a FrmYearEnd form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmYearEnd;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.YearCloseAction;

import java.awt.event.ActionEvent;

public class YearCloseActionImpl extends YearCloseAction {

    public YearCloseActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call builds its own FrmYearEnd and hands it to addInternalFrame.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmYearEnd());
    }
}
