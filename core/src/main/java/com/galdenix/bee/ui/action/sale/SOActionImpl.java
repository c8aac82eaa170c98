package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.factory.form.SOFormFactory;
import com.galdenix.core.bee.action.sale.SOAction;

import java.awt.event.ActionEvent;

/**
 * Builds the sales order form from the default factory and shows its component.
 */
public class SOActionImpl extends SOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        SOForm f = SOFormFactory.getDefault().createSOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
