package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowseSOForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSOFormFactory;
import com.galdenix.core.bee.action.sale.BrowseSOAction;

import java.awt.event.ActionEvent;

/**
 * Builds the sales order browse form from the default factory and shows its component.
 */
public class BrowseSOActionImpl extends BrowseSOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowseSOForm f = BrowseSOFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
