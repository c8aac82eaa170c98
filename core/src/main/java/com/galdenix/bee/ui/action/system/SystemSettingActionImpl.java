/*
 * Opens a newly built FrmSysSetting inside the main frame through addInternalFrame each time the
 * action fires, one new frame per call.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmSysSetting;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.SystemSettingAction;

import java.awt.event.ActionEvent;

public class SystemSettingActionImpl extends SystemSettingAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmSysSetting());
    }
}
