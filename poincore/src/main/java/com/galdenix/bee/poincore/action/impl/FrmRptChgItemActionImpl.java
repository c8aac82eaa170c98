/*
 * Each time the action fires it adds a new FrmRptDetailChgItem internal frame to the application's
 * main frame, without any access check.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRptChgItemAction;
import com.galdenix.bee.poincore.ui.rpt.FrmRptDetailChgItem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptChgItemActionImpl extends FrmRptChgItemAction {

  public FrmRptChgItemActionImpl() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailChgItem());
  }

}
