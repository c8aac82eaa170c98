/*
 * Each event builds a new FrmRptBookingDetail report screen and passes it to the main frame's
 * addInternalFrame, ignoring the event itself. The id and icon come from
 * FrmRptBookingDetailAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.action.FrmRptBookingDetailAction;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRptBookingDetail;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptBookingDetailActionImpl extends FrmRptBookingDetailAction {
  public FrmRptBookingDetailActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptBookingDetail());
  }
}
