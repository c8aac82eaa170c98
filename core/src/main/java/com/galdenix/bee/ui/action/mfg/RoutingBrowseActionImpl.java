/*
 * Menu action that passes the FrmRoutingBrowse instance from getInstance to the main window's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmRoutingBrowse;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.RoutingBrowseAction;

import java.awt.event.ActionEvent;

public class RoutingBrowseActionImpl extends RoutingBrowseAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Uses the same getInstance pattern as MfgBrowseActionImpl instead of constructing a new
        // form.
        ScreenManager.getMainFrame().addInternalFrame(FrmRoutingBrowse.getInstance());
    }
}
