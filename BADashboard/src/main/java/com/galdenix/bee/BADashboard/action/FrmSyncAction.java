/*
 * Menu action with object id BD1003 and no icon. It shows the single shared FrmManualSync window
 * instead of building a new form.
 */
package com.galdenix.bee.BADashboard.action;

import com.galdenix.bee.BADashboard.ui.FrmManualSync;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;

import org.openide.util.Exceptions;

public class FrmSyncAction extends MenuAction{

    public FrmSyncAction(){
    }
    
    public String getObjId() {
        return "BD1003";
    }

    public ImageIcon getIcon() {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(FrmManualSync.getInstance());
        try {
            // Reopens the shared window if it was closed earlier. A veto is only printed, so the
            // action ends quietly when closing state cannot change.
            FrmManualSync.getInstance().setClosed(false);
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
}
