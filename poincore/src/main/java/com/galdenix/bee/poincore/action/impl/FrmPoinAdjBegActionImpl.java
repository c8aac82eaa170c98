/*
 * Each time the action fires it adds a newly built FrmBegBalPoin internal frame to the main frame,
 * with no access check.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmPoinAdjBegAction;
import com.galdenix.bee.poincore.ui.FrmBegBalPoin;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmPoinAdjBegActionImpl extends FrmPoinAdjBegAction {

  public FrmPoinAdjBegActionImpl() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalPoin());
  }
}
