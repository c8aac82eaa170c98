/*
 * Each event builds a new FrmRptRekapRetur report screen and passes it to the main frame's
 * addInternalFrame, ignoring the event itself. The id and icon come from FrmRptRekapReturAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.action.FrmRptRekapReturAction;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRptRekapRetur;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptRekapReturActionImpl extends FrmRptRekapReturAction {
  public FrmRptRekapReturActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapRetur());
  }
}
