package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapSOperItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapSOPerItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapSOperItem as an internal frame of the main window.
 */
public class RekapSOPerItemActionImpl extends RekapSOPerItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapSOperItem());
    }
}
