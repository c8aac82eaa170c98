/*
 * Opens a fresh FrmPoinAdj internal frame in the application's main frame each time the action
 * fires, with no access check.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmPoinAdjAction;
import com.galdenix.bee.poincore.ui.FrmPoinAdj;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmPoinAdjActionImpl extends FrmPoinAdjAction {

  public FrmPoinAdjActionImpl() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmPoinAdj());
  }
}
