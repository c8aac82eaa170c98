/*
 * Action that adds a FrmRptNeraca report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptNeraca;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.NeracaSaldoAction;

import java.awt.event.ActionEvent;

public class NeracaSaldoActionImpl extends NeracaSaldoAction {
    public NeracaSaldoActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call constructs a new FrmRptNeraca and hands it to addInternalFrame.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptNeraca());
    }
}
