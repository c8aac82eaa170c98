/*
 * On each action event a new FrmAnalisaKanvas is constructed and passed to the main frame's
 * addInternalFrame, with no reuse of earlier instances.
 */
package com.galdenix.bee.canvas.action.impl;

import com.galdenix.bee.canvas.action.AnalisaCanvasAction;
import com.galdenix.bee.ui.FrmAnalisaKanvas;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class AnalisaCanvasActionImpl extends AnalisaCanvasAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmAnalisaKanvas());
    }
}
