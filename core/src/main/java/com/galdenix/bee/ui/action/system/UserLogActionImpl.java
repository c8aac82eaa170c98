/*
 * Opens a newly built FrmLogUser inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmLogUser;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.UserLogAction;

import java.awt.event.ActionEvent;

public class UserLogActionImpl extends UserLogAction{
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmLogUser());
    }
}
