/*
 * Each event builds a new FrmRptRentDetail report screen and passes it to the main frame's
 * addInternalFrame, ignoring the event itself. The id and icon come from FrmRptRentDetailAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.action.FrmRptRentDetailAction;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRptRentDetail;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptRentDetailActionImpl extends FrmRptRentDetailAction {
  public FrmRptRentDetailActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRentDetail());
  }
}
