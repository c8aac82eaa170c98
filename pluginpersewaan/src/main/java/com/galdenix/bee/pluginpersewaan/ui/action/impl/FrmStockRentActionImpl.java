/*
 * Each event builds a new FrmStockRent and passes it to the main frame's addInternalFrame,
 * ignoring the event itself. The id and icon come from FrmStockRentAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmStockRent;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmStockRentAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmStockRentActionImpl  extends FrmStockRentAction{

   public void actionPerformed(ActionEvent e) {
      ScreenManager.getMainFrame().addInternalFrame(new FrmStockRent());
   }
}
