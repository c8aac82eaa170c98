/*
 * Each event builds a new FrmSadjRent with the mode string "SOUT" and adds it to the main frame.
 * This string alone sets it apart from the SADJ and SIN actions.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmSadjRent;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmSadjRentSoutAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmSadjRentSoutActionImpl extends FrmSadjRentSoutAction {
  public FrmSadjRentSoutActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmSadjRent("SOUT"));
  }
}
