/*
 * Swing action that opens a new FrmStockSaldoAllWh inside the application's main frame each time
 * it fires.
 */
package com.galdenix.bee.stock.action;

import com.galdenix.bee.stock.ui.FrmStockSaldoAllWh;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RptSaldoStockAllWhAction extends AbstractAction {

    public RptSaldoStockAllWhAction() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A fresh frame instance is built on every invocation; no earlier one is reused here.
        ScreenManager.getMainFrame().addInternalFrame(new FrmStockSaldoAllWh());
        
    }
    
}
