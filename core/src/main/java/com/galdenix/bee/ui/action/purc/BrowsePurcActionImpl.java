/*
 * Creates a BrowsePurcForm through the default BrowsePurcFormFactory's no-argument
 * createBrowseForm and adds its component to the main frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowsePurcForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePurcFormFactory;
import com.galdenix.core.bee.action.purc.BrowsePurcAction;

import java.awt.event.ActionEvent;

public class BrowsePurcActionImpl extends BrowsePurcAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // BrowsePurcFAActionImpl calls the same factory with "FA" instead.
        BrowsePurcForm f = BrowsePurcFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
