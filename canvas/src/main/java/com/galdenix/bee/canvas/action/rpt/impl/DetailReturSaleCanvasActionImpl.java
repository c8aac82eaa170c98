/*
 * Menu action that, when fired, adds a newly built FrmRptDetailReturPenjualanKanvas to the main
 * frame got from ScreenManager, so every firing creates a separate frame object.
 */
package com.galdenix.bee.canvas.action.rpt.impl;

import com.galdenix.bee.canvas.action.rpt.DetailReturSaleCanvasAction;
import com.galdenix.bee.ui.FrmRptDetailReturPenjualanKanvas;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class DetailReturSaleCanvasActionImpl extends DetailReturSaleCanvasAction {

    public DetailReturSaleCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailReturPenjualanKanvas());
    }
}
