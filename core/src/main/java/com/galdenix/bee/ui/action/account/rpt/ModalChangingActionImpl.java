/*
 * Action that adds a FrmRptPerubahanModal report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptPerubahanModal;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.ModalChangingAction;

import java.awt.event.ActionEvent;

public class ModalChangingActionImpl extends ModalChangingAction {
    public ModalChangingActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call constructs its own FrmRptPerubahanModal instance before passing it to
        // addInternalFrame.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptPerubahanModal());
    }
}
