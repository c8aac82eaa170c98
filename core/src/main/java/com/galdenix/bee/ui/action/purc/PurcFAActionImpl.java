/*
 * Asks the default PurcFAFormFactory for a new PurcFAForm and adds its form component to the main
 * frame as an internal frame on each action.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PurcFAForm;
import com.galdenix.bee.ui.factory.form.PurcFAFormFactory;
import com.galdenix.core.bee.action.purc.PurcFAAction;

import java.awt.event.ActionEvent;

public class PurcFAActionImpl extends PurcFAAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // This uses a separate factory, unlike BrowsePurcFAActionImpl's "FA" argument.
        PurcFAForm f = PurcFAFormFactory.getDefault().createPurcFAForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
