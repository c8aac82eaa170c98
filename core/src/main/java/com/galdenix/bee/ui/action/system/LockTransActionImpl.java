/*
 * Opens a newly built FrmTLock inside the main frame through addInternalFrame each time the action
 * fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmTLock;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.LockTransAction;

import java.awt.event.ActionEvent;

public class LockTransActionImpl extends LockTransAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmTLock());
    }
}
