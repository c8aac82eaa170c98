/*
 * Opens the payment authorization form in receive mode as a new internal frame of the main window
 * each time this Swing action fires.
 */
package com.galdenix.bee.auth.action;

import com.galdenix.bee.auth.ui.FrmPaymentAuthorization;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AuthorizationActionRcv extends AbstractAction {

    public AuthorizationActionRcv() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPaymentAuthorization(FrmPaymentAuthorization.AUTHORIZATION_MODE.MODE_RCV));

    }
}
