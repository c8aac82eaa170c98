package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptPReqperItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.RptPReqPerItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptPReqperItem as an internal frame of the main window.
 */
public class RptPReqPerItemActionImpl extends RptPReqPerItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPReqperItem());
    }
}
