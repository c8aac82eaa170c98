/*
 * Builds a fresh FrmCanvas on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmCanvas;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.CanvasAction;

import java.awt.event.ActionEvent;

public class CanvasActionImpl extends CanvasAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmCanvas());
    }
}
