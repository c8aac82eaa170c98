/*
 * Opens the pay browse screen. The default BrowsePayFormFactory creates a BrowsePayForm, and the
 * main frame receives that form's component rather than the form object itself.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePayForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePayFormFactory;
import com.galdenix.core.bee.action.cash.BrowsePayAction;

import java.awt.event.ActionEvent;

public class BrowsePayActionImpl extends BrowsePayAction {

    public void actionPerformed(ActionEvent e) {
        BrowsePayForm f = BrowsePayFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
