package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptRekapPOperItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.RekapPOPerItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptRekapPOperItem as an internal frame of the main window.
 */
public class RekapPOPerItemActionImpl extends RekapPOPerItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPOperItem());
    }
}
