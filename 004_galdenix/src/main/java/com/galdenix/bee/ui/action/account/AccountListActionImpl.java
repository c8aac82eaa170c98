/*
 * Handles the inherited AccountListAction event by creating a new FrmAcc and adding it to the main
 * frame as an internal frame.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmAcc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.AccountListAction;

import java.awt.event.ActionEvent;

public class AccountListActionImpl extends AccountListAction{

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmAcc());
  }
}
