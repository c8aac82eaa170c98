package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Item Type
 *
 */
public abstract class ItemTypeAction extends MenuAction {

  public ItemTypeAction() {}

  @Override
  public String getObjId() { return "135001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
