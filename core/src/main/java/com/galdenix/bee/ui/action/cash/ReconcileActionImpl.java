/*
 * Opens a new FrmBankReconcile as an internal frame of the main frame whenever this action fires;
 * the event argument is not used.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmBankReconcile;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.ReconcileAction;

import java.awt.event.ActionEvent;

public class ReconcileActionImpl extends ReconcileAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBankReconcile());
    }
}
