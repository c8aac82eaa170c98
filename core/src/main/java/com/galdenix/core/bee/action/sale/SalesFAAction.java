package com.galdenix.core.bee.action.sale;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale
 * Fixed Asset Sales
 *
 */
public abstract class SalesFAAction extends MenuAction {

  public SalesFAAction() {}

  @Override
  public String getObjId() { return "815305"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
