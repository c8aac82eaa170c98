package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowseDeliForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseDeliFormFactory;
import com.galdenix.core.bee.action.sale.BrowseDeliAction;

import java.awt.event.ActionEvent;

/**
 * Builds the delivery browse form from the default factory and shows its component.
 */
public class BrowseDeliActionImpl extends BrowseDeliAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowseDeliForm f = BrowseDeliFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
