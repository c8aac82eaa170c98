/*
 * Each event builds a new FrmRptRekapRent report screen and passes it to the main frame's
 * addInternalFrame, ignoring the event itself. The id and icon come from FrmRptRekapRentAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.action.FrmRptRekapRentAction;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRptRekapRent;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptRekapRentActionImpl extends FrmRptRekapRentAction {
  public FrmRptRekapRentActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapRent());
  }
}
