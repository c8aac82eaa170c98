package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.core.bee.action.sale.SalesAction;

import java.awt.event.ActionEvent;

/**
 * Builds the sales invoice form from the default factory and shows its component.
 */
public class SalesActionImpl extends SalesAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        SalesForm f = SalesFormFactory.getDefault().createSalesForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
