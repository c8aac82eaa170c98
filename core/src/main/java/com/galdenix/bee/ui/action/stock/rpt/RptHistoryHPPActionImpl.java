/*
 * Responds to the inherited action event by opening a FrmHistoryHPP screen as an internal frame of
 * the main window.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmHistoryHPP;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RptHistoryHPPAction;

import java.awt.event.ActionEvent;

public class RptHistoryHPPActionImpl extends RptHistoryHPPAction{
    public RptHistoryHPPActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each event constructs a new FrmHistoryHPP, and no reference to it is kept here.
        ScreenManager.getMainFrame().addInternalFrame(new FrmHistoryHPP());
    }
}
