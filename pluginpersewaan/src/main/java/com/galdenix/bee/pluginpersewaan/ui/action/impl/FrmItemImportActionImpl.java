/*
 * Overrides the handler of the core ItemImportAction, so each event builds a new FrmItemImportRent
 * and passes it to the main frame's addInternalFrame instead.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmItemImportRent;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.ItemImportAction;

import java.awt.event.ActionEvent;

public class FrmItemImportActionImpl extends ItemImportAction {
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new
        FrmItemImportRent());
  }
}
