/*
 * Creates a new FrmRptPenyesuaianStock whenever the action fires and adds it to the main frame as
 * an internal frame, with no factory step and no constructor arguments in between.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptPenyesuaianStock;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RptPenyesuaianStockAction;

import java.awt.event.ActionEvent;

public class RptPenyesuaianStockActionImpl extends RptPenyesuaianStockAction {

    public RptPenyesuaianStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPenyesuaianStock());
    }
}
