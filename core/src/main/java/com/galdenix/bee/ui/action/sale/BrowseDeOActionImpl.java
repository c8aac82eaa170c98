package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowseDeOForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseDeOFormFactory;
import com.galdenix.core.bee.action.sale.BrowseDeOAction;

import java.awt.event.ActionEvent;

/**
 * Builds the delivery order browse form from the default factory and shows its component.
 */
public class BrowseDeOActionImpl extends BrowseDeOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowseDeOForm f = BrowseDeOFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
