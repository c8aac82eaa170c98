/*
 * Each time the action fires, it creates a new FrmRptPIDHistory and adds it straight to the main
 * frame as an internal frame, with no factory or constructor arguments.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptPIDHistory;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RptPIDHistoryAction;

import java.awt.event.ActionEvent;

public class RptPIDHistoryActionImpl extends RptPIDHistoryAction {

    public RptPIDHistoryActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPIDHistory());
    }
}
