package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.factory.form.SalesFAFormFactory;
import com.galdenix.core.bee.action.sale.SalesFAAction;

import java.awt.event.ActionEvent;

/**
 * Builds the fixed asset sales form from the default factory and shows its component.
 */
public class SalesFAActionImpl extends SalesFAAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        SalesFAForm f = SalesFAFormFactory.getDefault().createSalesFAForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
