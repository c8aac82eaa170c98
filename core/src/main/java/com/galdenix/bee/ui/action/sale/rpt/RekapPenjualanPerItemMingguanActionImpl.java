package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapPenjualanperItemMingguan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapPenjualanPerItemMingguanAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapPenjualanperItemMingguan as an internal frame of the main window.
 */
public class RekapPenjualanPerItemMingguanActionImpl extends RekapPenjualanPerItemMingguanAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPenjualanperItemMingguan());
    }
}
