/*
 * Asks the default PurcFormFactory for a new PurcForm and adds its form component to the main
 * frame as an internal frame each time the action fires.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.core.bee.action.purc.PurcAction;

import java.awt.event.ActionEvent;

public class PurcActionImpl extends PurcAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        PurcForm f = PurcFormFactory.getDefault().createPurcForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
