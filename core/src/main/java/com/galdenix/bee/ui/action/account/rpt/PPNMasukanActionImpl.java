/*
 * Action that adds a FrmRptPajakMasukan report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptPajakMasukan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.PPNMasukanAction;

import java.awt.event.ActionEvent;

public class PPNMasukanActionImpl extends PPNMasukanAction {

    public PPNMasukanActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call builds its own FrmRptPajakMasukan instance before passing it to
        // addInternalFrame.
        ScreenManager.getMainFrame().
                addInternalFrame(new
                                 FrmRptPajakMasukan());
    }
}
