/*
 * Creates a PRcvForm through the default PRcvFormFactory with the "PRET" argument and shows its
 * component as an internal frame of the main frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.bee.ui.factory.form.PRcvFormFactory;
import com.galdenix.core.bee.action.purc.PRcvRetAction;

import java.awt.event.ActionEvent;

public class PRcvRetActionImpl extends PRcvRetAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only this argument differs from PRcvActionImpl, which passes "PRCV".
        final PRcvForm f = PRcvFormFactory.getDefault().createPRcvForm("PRET");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
    
}
