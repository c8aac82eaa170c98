package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptAnalisaCustomer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.AnalisaCustomerAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptAnalisaCustomer as an internal frame of the main window.
 */
public class AnalisaCustomerActionImpl extends AnalisaCustomerAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptAnalisaCustomer());
    }
}
