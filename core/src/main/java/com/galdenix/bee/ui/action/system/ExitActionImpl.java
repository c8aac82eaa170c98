/*
 * Passes the exit action to the main frame's Exit method. The action itself does nothing else.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.ExitAction;

import java.awt.event.ActionEvent;

public class ExitActionImpl extends ExitAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().Exit();
    }
}
