package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptBonusPenjualan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.BonusPenjualanAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptBonusPenjualan as an internal frame of the main window.
 */
public class BonusPenjualanActionImpl extends BonusPenjualanAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptBonusPenjualan());
    }
}
