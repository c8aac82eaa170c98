/*
 * Adds the frame from ActionUtil.getFrameCretAction to the main frame. When that call throws
 * NoClassDefFoundError, it instead opens a new FrmCRet built with false and "K_CONS"; other
 * exceptions are not caught.
 */
package com.galdenix.bee.canvas.action.konsinyasi.impl;

import com.galdenix.bee.canvas.action.konsinyasi.ReturKonsinyasiCanvasAction;
import com.galdenix.bee.canvas.ui.ActionUtil;
import com.galdenix.bee.ui.FrmCRet;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class ReturKonsonyasiCanvasActionImpl extends ReturKonsinyasiCanvasAction  {

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ScreenManager.getMainFrame().addInternalFrame(ActionUtil.getFrameCretAction());
        } catch (NoClassDefFoundError ex) {
            ScreenManager.getMainFrame().addInternalFrame(new FrmCRet(false,"K_CONS"));
        }
    }
}
