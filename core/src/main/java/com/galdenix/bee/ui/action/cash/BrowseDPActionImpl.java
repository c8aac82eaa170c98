/*
 * Each time the action fires, builds a new FrmBrowseDP and adds it to the main frame through the
 * two-argument addInternalFrame overload, passing true.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmBrowseDP;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.BrowseDPAction;

import java.awt.event.ActionEvent;

public class BrowseDPActionImpl extends BrowseDPAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseDP(), true);
    }
}
