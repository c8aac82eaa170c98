/*
 * Requests a new BrowsePReqForm from the default BrowsePReqFormFactory and adds its form component
 * to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePReqForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePReqFormFactory;
import com.galdenix.core.bee.action.purc.BrowsePReqAction;

import java.awt.event.ActionEvent;

public class BrowsePReqActionImpl extends BrowsePReqAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new browse form is created on every action event.
        BrowsePReqForm f = BrowsePReqFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
