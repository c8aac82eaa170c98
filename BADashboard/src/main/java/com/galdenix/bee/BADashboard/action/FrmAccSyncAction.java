/*
 * Menu action with object id BD1002 and no icon. Each time it fires, it opens a new FrmAccSync
 * window inside the main frame.
 */
package com.galdenix.bee.BADashboard.action;

import com.galdenix.bee.BADashboard.ui.FrmAccSync;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class FrmAccSyncAction extends MenuAction{

    public FrmAccSyncAction(){
    }
    
    public String getObjId() {
        return "BD1002";
    }

    public ImageIcon getIcon() {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        // A new form is built on every call, so repeated clicks give separate windows.
        ScreenManager.getMainFrame().addInternalFrame(new FrmAccSync());
    }
    
}
