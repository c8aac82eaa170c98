/*
 * Opens a new FrmBCodeFix internal frame inside the ScreenManager's main frame whenever this
 * action fires.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBCodeFix;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BarcodeFixAction;

import java.awt.event.ActionEvent;

public class BarcodeFixActionImpl extends BarcodeFixAction {

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each event constructs a fresh FrmBCodeFix instance rather than reusing an earlier one.
        ScreenManager.getMainFrame().addInternalFrame(
            new FrmBCodeFix());
    }
}
