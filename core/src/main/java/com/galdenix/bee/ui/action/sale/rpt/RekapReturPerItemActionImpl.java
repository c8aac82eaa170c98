package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapReturPerItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapReturPerItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapReturPerItem as an internal frame of the main window.
 */
public class RekapReturPerItemActionImpl extends RekapReturPerItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapReturPerItem());
    }
}
