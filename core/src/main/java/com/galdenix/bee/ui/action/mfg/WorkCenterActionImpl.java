/*
 * Menu action for WorkCenterAction that opens a new FrmWorkCenterEdit as an internal frame of the
 * main window.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmWorkCenterEdit;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.WorkCenterAction;

import java.awt.event.ActionEvent;

public class WorkCenterActionImpl extends WorkCenterAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Precondition: the main window is open, otherwise getMainFrame returns null.
        ScreenManager.getMainFrame().addInternalFrame(new FrmWorkCenterEdit());
    }
}
