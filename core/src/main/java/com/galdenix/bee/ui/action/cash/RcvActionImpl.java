/*
 * Opens a receive form from the default RcvFormFactory through its no-argument create method, so
 * no RCV_MODE is passed, and shows the form's component in the main frame.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.core.bee.action.cash.RcvAction;

import java.awt.event.ActionEvent;

public class RcvActionImpl extends RcvAction {

    public void actionPerformed(ActionEvent e) {
        RcvForm form = RcvFormFactory.getDefault().createRcvForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
