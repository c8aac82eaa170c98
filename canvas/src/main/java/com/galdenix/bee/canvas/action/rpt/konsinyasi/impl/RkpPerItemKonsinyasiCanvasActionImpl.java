/*
 * Concrete per-item konsinyasi action: the parent supplies the object id and icon, and each event
 * adds a newly constructed FrmRptRekapKonsinyasiKanvasPerItem to the main frame.
 */
package com.galdenix.bee.canvas.action.rpt.konsinyasi.impl;

import com.galdenix.bee.canvas.action.rpt.konsinyasi.RkpPerItemKonsinyasiCanvasAction;
import com.galdenix.bee.ui.FrmRptRekapKonsinyasiKanvasPerItem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RkpPerItemKonsinyasiCanvasActionImpl extends RkpPerItemKonsinyasiCanvasAction {

    public RkpPerItemKonsinyasiCanvasActionImpl() {
    }


    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapKonsinyasiKanvasPerItem());
    }
}
