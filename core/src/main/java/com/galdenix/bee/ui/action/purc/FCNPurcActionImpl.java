/*
 * Creates an FCNForm through the default FCNFormFactory with the "PURC" argument and adds its form
 * component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.FCNForm;
import com.galdenix.bee.ui.factory.form.FCNFormFactory;
import com.galdenix.core.bee.action.purc.FCNPurcAction;

import java.awt.event.ActionEvent;

public class FCNPurcActionImpl extends FCNPurcAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The "PURC" argument is passed on every call.
        FCNForm f = FCNFormFactory.getDefault().createFCNForm("PURC");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
