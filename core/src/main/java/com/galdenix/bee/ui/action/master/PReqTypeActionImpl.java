package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmPReqType;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.PReqTypeAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the screen FrmPReqType as an internal frame of the main window.
 */
public class PReqTypeActionImpl extends PReqTypeAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPReqType());
    }
}
