package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Cashier
 *
 */
public abstract class CashierAction extends MenuAction {

  public CashierAction() {}

  @Override
  public String getObjId() { return "140502"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
