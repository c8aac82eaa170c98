/*
 * Action that adds a FrmRptFA report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptFA;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.RptFAListAction;

import java.awt.event.ActionEvent;

public class RptFAListActionImpl extends RptFAListAction {
    public RptFAListActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A new FrmRptFA is constructed on every call before being added.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptFA());
    }
}
