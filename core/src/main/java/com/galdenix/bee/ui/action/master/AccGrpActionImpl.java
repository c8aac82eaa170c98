package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmAccGrp;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.AccGrpAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the screen FrmAccGrp as an internal frame of the main window.
 */
public class AccGrpActionImpl extends AccGrpAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmAccGrp());
    }
}
