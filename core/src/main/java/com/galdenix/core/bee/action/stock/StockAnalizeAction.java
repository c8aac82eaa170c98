package com.galdenix.core.bee.action.stock;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock
 * Stock Analyzer
 *
 */
public abstract class StockAnalizeAction extends MenuAction {

  public StockAnalizeAction() {}

  @Override
  public String getObjId() { return "516002"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
