/*
 * Each event builds a new FrmBookingSchedule and passes it to the main frame's addInternalFrame,
 * ignoring the event itself. The id and icon are inherited from FrmBookingScheduleAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmBookingSchedule;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmBookingScheduleAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmBookingScheduleActionImpl extends FrmBookingScheduleAction {
  public FrmBookingScheduleActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBookingSchedule());
  }
}
