package com.galdenix.core.bee.action.cash.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash Report
 * Down Payment Balance
 *
 */
public abstract class RptSaldoUangMukaAction extends MenuAction {

  public RptSaldoUangMukaAction() {}

  @Override
  public String getObjId() { return "718009"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
