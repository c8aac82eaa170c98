/*
 * Action that adds a FrmFADepr form, built with no arguments, to the main frame.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmFADepr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.FADeprAction;

import java.awt.event.ActionEvent;

public class FADeprActionImpl extends FADeprAction {
    public FADeprActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call creates a new FrmFADepr instance before handing it to addInternalFrame.
        ScreenManager.getMainFrame().
                addInternalFrame(new FrmFADepr());
    }
}
