/*
 * Action that adds a FrmRptCashFlow report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptCashFlow;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.CashFlowAction;

import java.awt.event.ActionEvent;

public class CashFlowActionImpl extends CashFlowAction {
    public CashFlowActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call constructs a new FrmRptCashFlow and passes it to addInternalFrame.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptCashFlow());
    }
}
