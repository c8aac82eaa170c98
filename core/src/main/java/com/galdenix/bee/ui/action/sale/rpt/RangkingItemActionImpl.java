package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRangkingItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RangkingItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRangkingItem as an internal frame of the main window.
 */
public class RangkingItemActionImpl extends RangkingItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRangkingItem());
    }
}
