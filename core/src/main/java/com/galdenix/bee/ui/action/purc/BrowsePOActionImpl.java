/*
 * Asks the default BrowsePOFormFactory for a new PO browse form and adds that form's component to
 * the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePOForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePOFormFactory;
import com.galdenix.core.bee.action.purc.BrowsePOAction;

import java.awt.event.ActionEvent;

public class BrowsePOActionImpl extends BrowsePOAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The factory is looked up through getDefault on each call.
        BrowsePOForm f = BrowsePOFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
