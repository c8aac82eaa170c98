/*
 * Concrete per-faktur konsinyasi action: the parent supplies the object id and icon, and each
 * event adds a newly constructed FrmRptRekapKonsinyasiKanvasPerFaktur to the main frame.
 */
package com.galdenix.bee.canvas.action.rpt.konsinyasi.impl;

import com.galdenix.bee.canvas.action.rpt.konsinyasi.RkpPerFakturKonsinyasiCanvasAction;
import com.galdenix.bee.ui.FrmRptRekapKonsinyasiKanvasPerFaktur;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RkpPerFakturKonsinyasiCanvasActionImpl extends RkpPerFakturKonsinyasiCanvasAction {

    public RkpPerFakturKonsinyasiCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapKonsinyasiKanvasPerFaktur());

    }
}
