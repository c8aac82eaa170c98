/*
 * Opens the frame from ActionUtil.getFrameSelloutAction inside the main frame, and on
 * NoClassDefFoundError switches to a form from the default SalesFormFactory.
 */
package com.galdenix.bee.canvas.action.konsinyasi.impl;

import com.galdenix.bee.canvas.action.konsinyasi.SellOutAction;
import com.galdenix.bee.canvas.ui.ActionUtil;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;

import java.awt.event.ActionEvent;

public class SellOutActionImpl extends SellOutAction  {

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ScreenManager.getMainFrame().addInternalFrame(ActionUtil.getFrameSelloutAction());
        } catch (NoClassDefFoundError ex) {
            SalesForm f = SalesFormFactory.getDefault().createSalesForm(false,"K_CONS");
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        }

    }
}
