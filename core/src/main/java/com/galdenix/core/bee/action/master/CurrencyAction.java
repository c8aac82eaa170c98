package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Currency
 *
 */
public abstract class CurrencyAction extends MenuAction {

  public CurrencyAction() {}

  @Override
  public String getObjId() { return "180101"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
