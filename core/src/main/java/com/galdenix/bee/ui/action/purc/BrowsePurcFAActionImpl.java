/*
 * Opens a BrowsePurcForm in the main frame, built by the default BrowsePurcFormFactory with the
 * "FA" argument.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePurcForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePurcFormFactory;
import com.galdenix.core.bee.action.purc.BrowsePurcFAAction;

import java.awt.event.ActionEvent;

public class BrowsePurcFAActionImpl extends BrowsePurcFAAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The "FA" argument is all that separates this action from BrowsePurcActionImpl, which
        // uses the no-argument createBrowseForm.
        BrowsePurcForm f =
                BrowsePurcFormFactory.getDefault().createBrowseForm("FA");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
