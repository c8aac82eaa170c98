/*
 * Opens a new FrmBrowseHutang as an internal frame of the main frame whenever this action fires;
 * the event argument is not used.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmBrowseHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.BrowseHutangAction;

import java.awt.event.ActionEvent;

public class BrowseHutangActionImpl extends BrowseHutangAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseHutang());
    }
}
