/*
 * Each event builds a new FrmRent and passes it to the main frame's addInternalFrame, ignoring the
 * event itself. The id and icon come from FrmRentAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmRent;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmRentAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRentActionImpl  extends FrmRentAction{
   public void actionPerformed(ActionEvent e) {
      ScreenManager.getMainFrame().addInternalFrame(new FrmRent());
   }
}
