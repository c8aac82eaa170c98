/*
 * Each event builds a new FrmReturList and passes it to the main frame's addInternalFrame,
 * ignoring the event itself. The id and icon come from FrmReturListAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmReturList;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmReturListAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmReturListActionImpl extends FrmReturListAction {
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmReturList());
  }
}
