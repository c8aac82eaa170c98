/*
 * Opens a newly built FrmLokSet inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmLokSet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.LocalSettingAction;

import java.awt.event.ActionEvent;

public class LocalSettingActionImpl extends LocalSettingAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmLokSet());
    }
}
