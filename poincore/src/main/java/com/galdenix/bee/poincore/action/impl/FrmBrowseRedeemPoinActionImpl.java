package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmBrowseRedeemPoinAction;
import com.galdenix.bee.poincore.ui.FrmBrowseRedeem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

/**
 * Object id and icon are inherited from FrmBrowseRedeemPoinAction, the class this extends.
 */
public class FrmBrowseRedeemPoinActionImpl extends FrmBrowseRedeemPoinAction {

  public FrmBrowseRedeemPoinActionImpl() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Opens a new browse frame on every call, with no access check.
    ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseRedeem());
  }

}
