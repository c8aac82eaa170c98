/*
 * Menu action with object id BD1001 and no icon. When it fires, it builds a new FrmSettingSync and
 * adds it to the main frame.
 */
package com.galdenix.bee.BADashboard.action;

import com.galdenix.bee.BADashboard.ui.FrmSettingSync;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class FrmSettingSyncAction extends MenuAction{

    public FrmSettingSyncAction(){
    }
    
    public String getObjId() {
        return "BD1001";
    }

    public ImageIcon getIcon() {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh instance is built each time, so no state carries over from an earlier window.
        FrmSettingSync frmSettingSync = new FrmSettingSync();
        ScreenManager.getMainFrame().addInternalFrame(frmSettingSync);
    }
    
}
