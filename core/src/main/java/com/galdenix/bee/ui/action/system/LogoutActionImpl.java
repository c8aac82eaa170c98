/*
 * Passes the logout action to the main frame's LogOut method. The action itself does nothing else.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.LogoutAction;

import java.awt.event.ActionEvent;

public class LogoutActionImpl extends LogoutAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().LogOut();
    }
}
