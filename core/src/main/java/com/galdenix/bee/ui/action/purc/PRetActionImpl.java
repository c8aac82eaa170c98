/*
 * Requests a new PRetForm from the default PRetFormFactory and adds its form component to the main
 * frame as an internal frame on every action.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.factory.form.PRetFormFactory;
import com.galdenix.core.bee.action.purc.PRetAction;

import java.awt.event.ActionEvent;

public class PRetActionImpl extends PRetAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        PRetForm f = PRetFormFactory.getDefault().createPRetForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
