package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowseSRetForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSRetFormFactory;
import com.galdenix.core.bee.action.sale.BrowseSRetAction;

import java.awt.event.ActionEvent;

/**
 * Builds the sales return browse form from the default factory and shows its component.
 */
public class BrowseSRetActionImpl extends BrowseSRetAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowseSRetForm f = BrowseSRetFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
