package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRankingCustomer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RankingCustomerAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRankingCustomer as an internal frame of the main window.
 */
public class RankingCustomerActionImpl extends RankingCustomerAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRankingCustomer());
    }
}
