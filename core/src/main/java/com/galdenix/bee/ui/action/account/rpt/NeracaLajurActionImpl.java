/*
 * Action that opens FrmTrialBalance in the main frame, although the action class is named
 * NeracaLajur.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmTrialBalance;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.NeracaLajurAction;

import java.awt.event.ActionEvent;

public class NeracaLajurActionImpl extends NeracaLajurAction {

    public NeracaLajurActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A new FrmTrialBalance is built on every call before being added to the main frame.
        ScreenManager.getMainFrame().
                addInternalFrame(new
                                 FrmTrialBalance());
    }
}
