package com.galdenix.core.bee.action.sale;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale
 * Delivery Order browse
 *
 */
public abstract class BrowseDeOAction extends MenuAction {

  public BrowseDeOAction() {}

  @Override
  public String getObjId() { return "815003"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
