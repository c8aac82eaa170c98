package com.galdenix.core.bee.action.stock;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock
 * Stock Out
 *
 */
public abstract class StockOutAction extends MenuAction {

  public StockOutAction() {}

  @Override
  public String getObjId() { return "517005"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
