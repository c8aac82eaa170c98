/*
 * Concrete detail konsinyasi action: the parent supplies the object id and icon, and this handler
 * adds a newly built FrmRptDetailKonsinyasiKanvas to the main frame on every event.
 */
package com.galdenix.bee.canvas.action.rpt.konsinyasi.impl;

import com.galdenix.bee.canvas.action.rpt.konsinyasi.DetailKonsinyasiCanvasAction;
import com.galdenix.bee.ui.FrmRptDetailKonsinyasiKanvas;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class DetailKonsinyasiCanvasActionImpl extends DetailKonsinyasiCanvasAction {

    public DetailKonsinyasiCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailKonsinyasiKanvas());
    }
}
