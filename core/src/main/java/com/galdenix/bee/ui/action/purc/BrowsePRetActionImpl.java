/*
 * Requests a new BrowsePRetForm from the default BrowsePRetFormFactory and shows its form
 * component as an internal frame of the main frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePRetForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePRetFormFactory;
import com.galdenix.core.bee.action.purc.BrowsePRetAction;

import java.awt.event.ActionEvent;

public class BrowsePRetActionImpl extends BrowsePRetAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // This uses its own factory, unlike BrowsePRcvRetActionImpl's "PRET" call.
        BrowsePRetForm f = BrowsePRetFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
