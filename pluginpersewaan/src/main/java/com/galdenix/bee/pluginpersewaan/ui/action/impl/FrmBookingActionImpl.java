/*
 * Each event builds a new FrmBooking and passes it to the main frame's addInternalFrame, ignoring
 * the event itself. The id and icon are inherited from FrmBookingAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmBooking;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmBookingAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmBookingActionImpl extends FrmBookingAction {
  public FrmBookingActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBooking());
  }
}
