/*
 * Opens the frame returned by ActionUtil.getFrameCanvasLoadAction inside the main frame. If that
 * raises NoClassDefFoundError, it falls back to a form from the default StTrFormFactory with code
 * "CL".
 */
package com.galdenix.bee.canvas.action.impl;

import com.galdenix.bee.canvas.action.CanvasLoadAction;
import com.galdenix.bee.canvas.ui.ActionUtil;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;

import java.awt.event.ActionEvent;

public class CanvasLoadActionImpl  extends CanvasLoadAction{

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ScreenManager.getMainFrame().addInternalFrame(ActionUtil.getFrameCanvasLoadAction());
        } catch (NoClassDefFoundError ex) {
            StTrForm f = StTrFormFactory.getDefault().createStTrForm("CL");
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        }
    }   
}
