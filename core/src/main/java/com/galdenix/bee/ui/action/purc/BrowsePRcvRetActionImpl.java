/*
 * Opens a BrowsePRcvForm in the main frame, built by the default BrowsePRcvFormFactory with the
 * "PRET" argument.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePRcvForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePRcvFormFactory;
import com.galdenix.core.bee.action.purc.BrowsePRcvRetAction;

import java.awt.event.ActionEvent;

public class BrowsePRcvRetActionImpl extends BrowsePRcvRetAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Passing "PRET" is the only difference from BrowsePRcvActionImpl, which calls the
        // no-argument createBrowseForm on the same factory.
        BrowsePRcvForm f =
                BrowsePRcvFormFactory.getDefault().createBrowseForm("PRET");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
