/*
 * Menu action that opens a FrmRptRkpJualPerHarga internal frame built with the literal argument
 * "C", creating a fresh frame object every time it fires.
 */
package com.galdenix.bee.canvas.action.rpt.impl;

import com.galdenix.bee.canvas.action.rpt.RkpSetoranCanvasAction;
import com.galdenix.bee.ui.FrmRptRkpJualPerHarga;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RkpSetoranCanvasActionImpl extends RkpSetoranCanvasAction {

    public RkpSetoranCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpJualPerHarga(
                "C"));
    }
}
