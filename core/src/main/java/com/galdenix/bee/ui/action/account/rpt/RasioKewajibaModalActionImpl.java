/*
 * Action that adds a FrmRptRasioKewajibanModal report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptRasioKewajibanModal;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.RasioKewajibaModalAction;

import java.awt.event.ActionEvent;

public class RasioKewajibaModalActionImpl extends RasioKewajibaModalAction {
    public RasioKewajibaModalActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A new FrmRptRasioKewajibanModal is constructed on every call before being handed to
        // addInternalFrame.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptRasioKewajibanModal());
    }

}
