package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.factory.form.DeOFormFactory;
import com.galdenix.core.bee.action.sale.DeOAction;

import java.awt.event.ActionEvent;

/**
 * Builds the delivery order form from the default factory and shows its component.
 */
public class DeOActionImpl extends DeOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        DeOForm f = DeOFormFactory.getDefault().createDeOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
