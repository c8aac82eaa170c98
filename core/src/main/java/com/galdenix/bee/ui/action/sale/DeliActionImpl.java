package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.DeliForm;
import com.galdenix.bee.ui.factory.form.DeliFormFactory;
import com.galdenix.core.bee.action.sale.DeliAction;

import java.awt.event.ActionEvent;

/**
 * Builds the delivery form from the default factory and shows its component.
 */
public class DeliActionImpl extends DeliAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        DeliForm f = DeliFormFactory.getDefault().createDeliForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
