/*
 * Each event builds a new FrmSadjRent with the mode string "SADJ" and adds it to the main frame.
 * The SIN and SOUT actions use the same class with other strings.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmSadjRent;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmSadjRentSadjAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmSadjRentSadjActionImpl extends FrmSadjRentSadjAction {
  public FrmSadjRentSadjActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmSadjRent("SADJ"));
  }
}
