/*
 * Opens the history HPP screen: each time the action fires, a new FrmHistoryHPP is created and
 * added as an internal frame of the application's main frame.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmHistoryHPP;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RptHistoryHPPAction;

import java.awt.event.ActionEvent;

public class RptHistoryHPPActionImpl extends RptHistoryHPPAction {
    public RptHistoryHPPActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmHistoryHPP());
    }
}
