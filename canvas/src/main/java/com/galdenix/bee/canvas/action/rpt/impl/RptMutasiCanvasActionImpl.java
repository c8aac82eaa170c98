/*
 * Menu action that adds a new FrmRptStockTransfer, built with the argument "KANVAS", to the main
 * frame each time it fires.
 */
package com.galdenix.bee.canvas.action.rpt.impl;

import com.galdenix.bee.canvas.action.rpt.RptMutasiCanvasAction;
import com.galdenix.bee.ui.FrmRptStockTransfer;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RptMutasiCanvasActionImpl extends RptMutasiCanvasAction {

    public RptMutasiCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptStockTransfer("KANVAS"));
    }
}
