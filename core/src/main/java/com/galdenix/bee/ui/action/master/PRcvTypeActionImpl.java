package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmPRcvType;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.PRcvTypeAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the screen FrmPRcvType as an internal frame of the main window.
 */
public class PRcvTypeActionImpl extends PRcvTypeAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPRcvType());
    }
}
