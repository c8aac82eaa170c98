/*
 * Builds a BrowsePRcvForm through the default BrowsePRcvFormFactory with the no-argument
 * createBrowseForm and shows its component as an internal frame of the main frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePRcvForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePRcvFormFactory;
import com.galdenix.core.bee.action.purc.BrowsePRcvAction;

import java.awt.event.ActionEvent;

public class BrowsePRcvActionImpl extends BrowsePRcvAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // BrowsePRcvRetActionImpl uses this same factory but passes "PRET".
        BrowsePRcvForm f =
                BrowsePRcvFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
