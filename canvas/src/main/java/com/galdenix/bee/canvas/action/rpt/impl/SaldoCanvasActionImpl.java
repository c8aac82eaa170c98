/*
 * Menu action that opens a new FrmStockSaldo, built with the argument "C", as an internal frame of
 * the main frame on every event.
 */
package com.galdenix.bee.canvas.action.rpt.impl;

import com.galdenix.bee.canvas.action.rpt.SaldoCanvasAction;
import com.galdenix.bee.ui.FrmStockSaldo;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class SaldoCanvasActionImpl extends SaldoCanvasAction {

    public SaldoCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmStockSaldo("C"));
    }
}
