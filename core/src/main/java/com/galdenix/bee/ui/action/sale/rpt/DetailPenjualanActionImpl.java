package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptDetailPenjualan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.DetailPenjualanAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptDetailPenjualan as an internal frame of the main window.
 */
public class DetailPenjualanActionImpl extends DetailPenjualanAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailPenjualan());
    }
}
