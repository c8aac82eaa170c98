/*
 * Each time the action fires it adds a newly built FrmRptRkpRedeemPoin internal frame to the
 * application's main frame, without any access check.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRptRkpRedeemAction;
import com.galdenix.bee.poincore.ui.rpt.FrmRptRkpRedeemPoin;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptRkpRedeemActionImpl extends FrmRptRkpRedeemAction {

  public FrmRptRkpRedeemActionImpl() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpRedeemPoin());
  }

}
