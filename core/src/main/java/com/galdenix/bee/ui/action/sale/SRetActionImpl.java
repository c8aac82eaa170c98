package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;
import com.galdenix.core.bee.action.sale.SRetAction;

import java.awt.event.ActionEvent;

/**
 * Builds the sales return form from the default factory and shows its component.
 */
public class SRetActionImpl extends SRetAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        SRetForm f = SRetFormFactory.getDefault().createSRetForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
