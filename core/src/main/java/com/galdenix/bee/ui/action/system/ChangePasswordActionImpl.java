/*
 * Opens a DlgResetPassword for the signed-in user and shows it. The user ID is read from the
 * default BAuthMgr at the moment the action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.DlgResetPassword;
import com.galdenix.core.bee.action.system.ChangePasswordAction;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.event.ActionEvent;

public class ChangePasswordActionImpl extends ChangePasswordAction {
    
    public void actionPerformed(ActionEvent e) {
        DlgResetPassword rsp = new DlgResetPassword(BAuthMgr.getDefault().getUserID());
        rsp.setVisible(true);
    }
}
