/*
 * Builds a form from the default StTrFormFactory with code "CU" and adds its component to the main
 * frame; unlike the load action, no fallback path exists here.
 */
package com.galdenix.bee.canvas.action.impl;

import com.galdenix.bee.canvas.action.CanvasUnLoadAction;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;

import java.awt.event.ActionEvent;

public class CanvasUnLoadActionImpl  extends CanvasUnLoadAction{
    @Override
    public void actionPerformed(ActionEvent e) {
        StTrForm f = StTrFormFactory.getDefault().createStTrForm("CU");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }      
}
