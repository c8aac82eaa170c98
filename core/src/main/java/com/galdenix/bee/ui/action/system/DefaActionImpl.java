/*
 * Opens a newly built FrmAccDefa inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmAccDefa;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.DefaAction;

import java.awt.event.ActionEvent;

public class DefaActionImpl extends DefaAction{
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmAccDefa());
    }
}
