/*
 * Each event builds a new FrmKartuStokRent and passes it to the main frame's addInternalFrame,
 * ignoring the event itself. The id and icon are inherited from FrmKartuStockRentAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmKartuStokRent;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmKartuStockRentAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmKartuStockRentActionImpl extends FrmKartuStockRentAction {
  public FrmKartuStockRentActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmKartuStokRent());
  }
}
