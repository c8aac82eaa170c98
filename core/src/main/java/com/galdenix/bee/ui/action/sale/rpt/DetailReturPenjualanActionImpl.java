package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptDetailReturPenjualan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.DetailReturPenjualanAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptDetailReturPenjualan as an internal frame of the main window.
 */
public class DetailReturPenjualanActionImpl extends DetailReturPenjualanAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailReturPenjualan());
    }
}
