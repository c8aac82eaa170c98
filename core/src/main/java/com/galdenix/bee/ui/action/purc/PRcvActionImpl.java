/*
 * Creates a PRcvForm through the default PRcvFormFactory with the "PRCV" argument and adds its
 * component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.bee.ui.factory.form.PRcvFormFactory;
import com.galdenix.core.bee.action.purc.PRcvAction;

import java.awt.event.ActionEvent;

public class PRcvActionImpl extends PRcvAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // PRcvRetActionImpl calls this same factory method with "PRET".
        final PRcvForm f =
                PRcvFormFactory.getDefault().createPRcvForm("PRCV");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());        
    }
}
