/*
 * Action that adds a FrmRptRekonsiliasiPajak report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptRekonsiliasiPajak;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.RekonsiliasiPPNAction;

import java.awt.event.ActionEvent;

public class RekonsiliasiPPNActionImpl extends RekonsiliasiPPNAction {

    public RekonsiliasiPPNActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call constructs a fresh FrmRptRekonsiliasiPajak instance and passes it to the main
        // frame.
        ScreenManager.getMainFrame().
                addInternalFrame(new
                                 FrmRptRekonsiliasiPajak());
    }
}
