package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Item Group 2
 *
 */
public abstract class ItemGroup2Action extends MenuAction {

  public ItemGroup2Action() {}

  @Override
  public String getObjId() { return "135005"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
