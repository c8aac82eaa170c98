package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Browse Purchase Order
 *
 */
public abstract class BrowsePOAction extends MenuAction {

  public BrowsePOAction() {}

  @Override
  public String getObjId() { return "215202"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
