/*
 * Action that adds a FrmRptJnl report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptJnl;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.RptJnlAction;

import java.awt.event.ActionEvent;

public class RptJnlActionImpl extends RptJnlAction {
    public RptJnlActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call builds its own FrmRptJnl and hands it to addInternalFrame.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptJnl());
    }
}
