/*
 * Opens a new FrmBrowsePiutang as an internal frame of the main frame whenever this action fires;
 * the event argument is not used.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmBrowsePiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.BrowsePiutangAction;

import java.awt.event.ActionEvent;

public class BrowsePiutangActionImpl extends BrowsePiutangAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowsePiutang());
    }
}
