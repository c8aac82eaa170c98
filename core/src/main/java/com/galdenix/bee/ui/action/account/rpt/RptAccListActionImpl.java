package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmAccount;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.RptAccListAction;

import java.awt.event.ActionEvent;

public class RptAccListActionImpl extends RptAccListAction {
    public RptAccListActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Opens the chart-of-accounts tree, not the FrmAcc used by AccountListActionImpl; a new
        // frame per event.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmAccount());
    }
}
