/*
 * Every action event creates a new FrmCanvas and hands it to the main frame's addInternalFrame to
 * show it as an internal frame.
 */
package com.galdenix.bee.canvas.action.impl;

import com.galdenix.bee.canvas.action.CanvasAction;
import com.galdenix.bee.canvas.ui.FrmCanvas;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class CanvasActionImpl extends CanvasAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCanvas());
    }
}
