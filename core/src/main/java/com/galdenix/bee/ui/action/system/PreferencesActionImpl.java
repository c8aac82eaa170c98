/*
 * Menu action that opens the FrmPreferences screen as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmPreferences;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.PreferencesAction;

import java.awt.event.ActionEvent;

public class PreferencesActionImpl extends PreferencesAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Constructs a new preferences form on each call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmPreferences());
    }
}
