/*
 * Each event builds a new FrmRetur and passes it to the main frame's addInternalFrame, ignoring
 * the event itself. The id and icon come from FrmReturAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmRetur;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmReturAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmReturActionImpl  extends FrmReturAction{
   public void actionPerformed(ActionEvent e) {
      ScreenManager.getMainFrame().addInternalFrame(new FrmRetur());
   }
}
