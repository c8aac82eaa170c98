/*
 * Menu action that adds the FrmMfgBrowse instance returned by getInstance to the main window.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmMfgBrowse;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.MfgBrowseAction;

import java.awt.event.ActionEvent;

public class MfgBrowseActionImpl extends MfgBrowseAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Gets the form from getInstance rather than constructing it, unlike MfgMActionImpl and
        // MfgPActionImpl.
        ScreenManager.getMainFrame().addInternalFrame(FrmMfgBrowse.getInstance());
    }
}
