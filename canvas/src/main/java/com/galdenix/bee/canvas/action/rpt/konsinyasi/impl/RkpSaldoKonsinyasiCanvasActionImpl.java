/*
 * Concrete konsinyasi saldo action: the parent supplies the object id and icon, and each firing
 * adds a newly built FrmRptRkpKonsinyasiKanvas to the main frame.
 */
package com.galdenix.bee.canvas.action.rpt.konsinyasi.impl;

import com.galdenix.bee.canvas.action.rpt.konsinyasi.RkpSaldoKonsinyasiCanvasAction;
import com.galdenix.bee.ui.FrmRptRkpKonsinyasiKanvas;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RkpSaldoKonsinyasiCanvasActionImpl extends RkpSaldoKonsinyasiCanvasAction {

    public RkpSaldoKonsinyasiCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpKonsinyasiKanvas());
    }
}
