/*
 * Each action event asks the default SRetFormFactory for a form, passing false and the string
 * "CANVAS", then adds that form's component to the main frame as an internal frame.
 */
package com.galdenix.bee.canvas.action.impl;

import com.galdenix.bee.canvas.action.ReturSaleCanvasAction;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;

import java.awt.event.ActionEvent;

public class ReturSaleCanvasActionImpl extends ReturSaleCanvasAction{
    @Override
    public void actionPerformed(ActionEvent e) {
        SRetForm f = SRetFormFactory.getDefault().createSRetForm(false, "CANVAS");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
