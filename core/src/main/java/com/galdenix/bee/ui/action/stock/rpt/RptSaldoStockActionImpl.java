/*
 * Creates a new FrmStockSaldo whenever the action fires and adds it directly to the main frame as
 * an internal frame, with no factory or constructor arguments involved.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmStockSaldo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RptSaldoStockAction;

import java.awt.event.ActionEvent;

public class RptSaldoStockActionImpl extends RptSaldoStockAction {

    public RptSaldoStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmStockSaldo());
    }
}
