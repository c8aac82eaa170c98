/*
 * Each event builds a new FrmDeliveryList and passes it to the main frame's addInternalFrame,
 * ignoring the event itself. The id and icon are inherited from FrmDeliveryListAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmDeliveryList;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmDeliveryListAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmDeliveryListActionImpl extends FrmDeliveryListAction {
  public FrmDeliveryListActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmDeliveryList());
  }
}
