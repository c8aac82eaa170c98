/*
 * Opens a newly built FrmUsrMgr inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmUsrMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.UserManagerAction;

import java.awt.event.ActionEvent;

public class UserManagerActionImpl extends UserManagerAction {
    
    public void actionPerformed(ActionEvent e) {
         ScreenManager.getMainFrame().addInternalFrame(new FrmUsrMgr());
    }
}
