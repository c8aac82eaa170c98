/*
 * Opens a newly built FrmNCount inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmNCount;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.NCountAction;

import java.awt.event.ActionEvent;

public class NCountActionImpl extends NCountAction{
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmNCount());
    }
}
