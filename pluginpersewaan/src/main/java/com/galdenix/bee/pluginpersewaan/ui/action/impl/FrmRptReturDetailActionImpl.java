/*
 * Each event builds a new FrmRptReturDetail report screen and passes it to the main frame's
 * addInternalFrame, ignoring the event itself. The id and icon come from FrmRptReturDetailAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.action.FrmRptReturDetailAction;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRptReturDetail;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptReturDetailActionImpl extends FrmRptReturDetailAction {
  public FrmRptReturDetailActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptReturDetail());
  }
}
