/*
 * Each event builds a new FrmBookingList and passes it to the main frame's addInternalFrame,
 * ignoring the event itself. The id and icon are inherited from FrmBookingListAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmBookingList;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmBookingListAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmBookingListActionImpl extends FrmBookingListAction {
  public FrmBookingListActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBookingList());
  }
}
