package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PriceListForm;
import com.galdenix.bee.ui.factory.form.PriceListFormFactory;
import com.galdenix.core.bee.action.sale.PriceListAction;

import java.awt.event.ActionEvent;

/**
 * Builds the price list form from the default factory and shows its component.
 */
public class PriceListActionImpl extends PriceListAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        PriceListForm f = PriceListFormFactory.getdefault().createPriceListForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
