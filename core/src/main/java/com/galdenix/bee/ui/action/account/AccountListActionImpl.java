/*
 * Action that adds a FrmAcc form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmAcc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.AccountListAction;

import java.awt.event.ActionEvent;

public class AccountListActionImpl extends AccountListAction {
    public AccountListActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each call constructs a new FrmAcc before handing it to addInternalFrame.
        ScreenManager.getMainFrame().addInternalFrame(new FrmAcc());
    }
}
