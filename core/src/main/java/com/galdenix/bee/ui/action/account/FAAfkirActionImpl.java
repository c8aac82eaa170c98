/*
 * Action that opens FrmFADepr in the main frame, constructed with the argument 1.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmFADepr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.FAAfkirAction;

import java.awt.event.ActionEvent;

public class FAAfkirActionImpl extends FAAfkirAction {
    public FAAfkirActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // FADeprActionImpl uses the no-argument FrmFADepr constructor; this class differs only in
        // passing 1.
        ScreenManager.getMainFrame().
                addInternalFrame(
                new FrmFADepr(1));
    }
}
