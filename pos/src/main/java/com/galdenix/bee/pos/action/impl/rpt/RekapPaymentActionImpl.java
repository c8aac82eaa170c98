/*
 * Menu action that, on each firing, opens a new payment recap frame inside the main window; its
 * object id and icon come from RekapPaymentAction.
 */
package com.galdenix.bee.pos.action.impl.rpt;

import com.galdenix.bee.pos.action.rpt.RekapPaymentAction;
import com.galdenix.bee.pos.ui.FrmRekapPayment;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RekapPaymentActionImpl extends RekapPaymentAction {

    public RekapPaymentActionImpl() {
        super();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A fresh frame is built on every call, so repeated clicks add separate frames.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRekapPayment());
    }

}
