/*
 * Each event builds a new FrmSadjRent with the mode string "SIN" and adds it to the main frame.
 * This string alone sets it apart from the SADJ and SOUT actions.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmSadjRent;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmSadjRentSinAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmSadjRentSinActionImpl extends FrmSadjRentSinAction {
  public FrmSadjRentSinActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmSadjRent("SIN"));
  }
}
