/*
 * Action that adds a FrmRptLabaRugi report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptLabaRugi;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.LabaRugiAction;

import java.awt.event.ActionEvent;

public class LabaRugiActionImpl extends LabaRugiAction {

    public LabaRugiActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh FrmRptLabaRugi is built on every call before being handed over.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptLabaRugi());
    }
}
