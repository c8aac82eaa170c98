/*
 * Requests a new PReqForm from the default PReqFormFactory and adds its form component to the main
 * frame as an internal frame whenever the action fires.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.bee.ui.factory.form.PReqFormFactory;
import com.galdenix.core.bee.action.purc.PReqAction;

import java.awt.event.ActionEvent;

public class PReqActionImpl extends PReqAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        PReqForm f = PReqFormFactory.getDefault().createPReqForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
