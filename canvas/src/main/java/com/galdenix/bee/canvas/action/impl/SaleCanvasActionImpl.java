/*
 * Each action event gets a form from the default SalesFormFactory, called with false and "CANVAS",
 * and adds its component to the main frame; SellOutActionImpl's fallback calls the same factory.
 */
package com.galdenix.bee.canvas.action.impl;

import com.galdenix.bee.canvas.action.SaleCanvasAction;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;

import java.awt.event.ActionEvent;

public class SaleCanvasActionImpl extends SaleCanvasAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        SalesForm f = SalesFormFactory.getDefault().createSalesForm(false, "CANVAS");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
