package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptBonusPenjualanperItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.BonusPenjualanPerItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptBonusPenjualanperItem as an internal frame of the main window.
 */
public class BonusPenjualanPerItemActionImpl extends BonusPenjualanPerItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptBonusPenjualanperItem());
    }
}
