/*
 * Each event builds a new FrmRwtRentPerItem report screen and passes it to the main frame's
 * addInternalFrame, ignoring the event itself. The id and icon come from FrmRwtRentPerItemAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.action.FrmRwtRentPerItemAction;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRwtRentPerItem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRwtRentPerItemActionImpl extends FrmRwtRentPerItemAction {
  public FrmRwtRentPerItemActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRwtRentPerItem());
  }
}
