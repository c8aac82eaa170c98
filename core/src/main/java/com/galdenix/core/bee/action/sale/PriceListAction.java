package com.galdenix.core.bee.action.sale;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale
 * Price List
 *
 */
public abstract class PriceListAction extends MenuAction {

  public PriceListAction() {}

  @Override
  public String getObjId() { return "816001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
