package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptDetailDelivery;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.DetailDeliveryAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptDetailDelivery as an internal frame of the main window.
 */
public class DetailDeliveryActionImpl extends DetailDeliveryAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailDelivery());
    }
}
