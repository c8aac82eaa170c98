/*
 * Opens a new FrmKasLihatSaldo as an internal frame of the main frame each time this action fires;
 * the event argument is not read.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmKasLihatSaldo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.BrowseCashAction;

import java.awt.event.ActionEvent;

public class BrowseCashActionImpl extends BrowseCashAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKasLihatSaldo());
    }
}
