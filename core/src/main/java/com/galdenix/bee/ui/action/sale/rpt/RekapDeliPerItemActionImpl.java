package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRkpDlv;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapDeliPerItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRkpDlv as an internal frame of the main window.
 */
public class RekapDeliPerItemActionImpl extends RekapDeliPerItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpDlv());
    }
}
