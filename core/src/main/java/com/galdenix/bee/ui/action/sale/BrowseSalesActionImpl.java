package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;
import com.galdenix.core.bee.action.sale.BrowseSalesAction;

import java.awt.event.ActionEvent;

/**
 * Builds the sales invoice browse form from the default factory and shows its component.
 */
public class BrowseSalesActionImpl extends BrowseSalesAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowseSalesForm f = BrowseSalesFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
