/*
 * Requests a new POForm from the default POFormFactory and shows its form component as an internal
 * frame of the main frame on each action event.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.factory.form.POFormFactory;
import com.galdenix.core.bee.action.purc.POAction;

import java.awt.event.ActionEvent;

public class POActionImpl extends POAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        POForm f = POFormFactory.getDefault().createPOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
