package com.galdenix.core.bee.action.cash.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash Report
 * Payable Payment
 *
 */
public abstract class RptPembayaranHutangAction extends MenuAction {

  public RptPembayaranHutangAction() {}

  @Override
  public String getObjId() { return "718003"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
