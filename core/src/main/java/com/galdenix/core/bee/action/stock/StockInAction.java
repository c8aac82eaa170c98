package com.galdenix.core.bee.action.stock;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock
 * Stock In
 *
 */
public abstract class StockInAction extends MenuAction {

  public StockInAction() {}

  @Override
  public String getObjId() { return "517004"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
