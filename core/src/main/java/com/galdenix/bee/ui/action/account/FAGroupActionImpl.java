/*
 * Action that adds a FrmFAGrp form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmFAGrp;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.FAGroupAction;

import java.awt.event.ActionEvent;

public class FAGroupActionImpl extends FAGroupAction {
    public FAGroupActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A new FrmFAGrp is constructed on every call before being added.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmFAGrp());
    }
}
