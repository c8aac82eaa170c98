/*
 * Menu action that adds a new FrmSetorCanvas to the main frame obtained from ScreenManager
 * whenever it fires, ignoring the event details.
 */
package com.galdenix.bee.canvas.action.rpt.impl;

import com.galdenix.bee.canvas.action.rpt.SetoranCanvasAction;
import com.galdenix.bee.ui.FrmSetorCanvas;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class SetoranCanvasActionImpl extends SetoranCanvasAction {

    public SetoranCanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmSetorCanvas());
    }
}
