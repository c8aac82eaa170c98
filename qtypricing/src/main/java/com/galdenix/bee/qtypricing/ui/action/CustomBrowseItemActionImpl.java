/*
 * Opens a fresh custom item-browse window inside the main application frame each time the action
 * fires.
 */
package com.galdenix.bee.qtypricing.ui.action;

import com.galdenix.bee.qtypricing.ui.FrmBrowseItemCustom;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BrowseItemAction;

import java.awt.event.ActionEvent;

public class CustomBrowseItemActionImpl extends BrowseItemAction {
    public void actionPerformed(ActionEvent e) {
        // No window is reused, so repeated clicks open separate browse windows.
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseItemCustom());
    }
}
