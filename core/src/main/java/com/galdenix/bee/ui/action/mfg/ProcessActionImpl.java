/*
 * Menu action for ProcessAction that constructs a FrmProcessEdit and passes it to the main
 * window's addInternalFrame.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmProcessEdit;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.ProcessAction;

import java.awt.event.ActionEvent;

public class ProcessActionImpl extends ProcessAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Relies on getMainFrame finding the open main window and not returning null.
        ScreenManager.getMainFrame().addInternalFrame(new FrmProcessEdit());
    }
}
