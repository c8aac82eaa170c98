/*
 * Opens the receive browse screen. The default BrowseRcvFormFactory creates a BrowseRcvForm, and
 * the main frame receives that form's component rather than the form object itself.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowseRcvForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseRcvFormFactory;
import com.galdenix.core.bee.action.cash.BrowseRcvAction;

import java.awt.event.ActionEvent;

public class BrowseRcvActionImpl extends BrowseRcvAction {

    public void actionPerformed(ActionEvent e) {
        BrowseRcvForm f = BrowseRcvFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
