/*
 * Opens a new payment authorization report window inside the main frame each time this Swing
 * action is triggered.
 */
package com.galdenix.bee.auth.action;

import com.galdenix.bee.auth.ui.FrmRptPaymentAuthorization;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AuthorizationActionRpt extends AbstractAction {

    public AuthorizationActionRpt() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPaymentAuthorization());

    }
}
