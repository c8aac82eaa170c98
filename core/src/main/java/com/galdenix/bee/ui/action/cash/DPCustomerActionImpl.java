/*
 * Opens a receive form in FrmRcv.RCV_MODE.RCV_DP mode. The default RcvFormFactory builds the form
 * with that mode, and its component is added to the main frame. RcvActionImpl uses the same
 * factory without a mode.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.core.bee.action.cash.DPCustomerAction;

import java.awt.event.ActionEvent;

public class DPCustomerActionImpl extends DPCustomerAction {

    public void actionPerformed(ActionEvent e) {
        RcvForm form = RcvFormFactory.getDefault().createRcvForm(FrmRcv.RCV_MODE.RCV_DP);
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
    }
}
