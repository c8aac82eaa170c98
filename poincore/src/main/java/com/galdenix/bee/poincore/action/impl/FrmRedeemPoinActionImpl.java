/*
 * Opens a newly built FrmRedeem internal frame in the application's main frame every time the
 * action fires, with no access check.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRedeemPoinAction;
import com.galdenix.bee.poincore.ui.FrmRedeem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRedeemPoinActionImpl extends FrmRedeemPoinAction {

  public FrmRedeemPoinActionImpl() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRedeem());
  }

}
