package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapPenjualanPerItemDisc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapPenjualanPerItemDiscAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapPenjualanPerItemDisc as an internal frame of the main window.
 */
public class RekapPenjualanPerItemDiscActionImpl extends RekapPenjualanPerItemDiscAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPenjualanPerItemDisc());
    }
}
