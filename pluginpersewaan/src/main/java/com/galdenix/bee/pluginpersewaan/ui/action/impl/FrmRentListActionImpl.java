/*
 * Each event builds a new FrmRentList and passes it to the main frame's addInternalFrame, ignoring
 * the event itself. The id and icon are inherited from FrmRentListAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmRentList;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmRentListAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRentListActionImpl extends FrmRentListAction {
  public FrmRentListActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRentList());
  }
}
