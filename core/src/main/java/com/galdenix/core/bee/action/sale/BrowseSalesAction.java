package com.galdenix.core.bee.action.sale;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale
 * Sales Invoice browse
 *
 */
public abstract class BrowseSalesAction extends MenuAction {

  public BrowseSalesAction() {}

  @Override
  public String getObjId() { return "815005"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
