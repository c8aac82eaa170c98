package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Merge Item
 *
 */
public abstract class ItemMergeAction extends MenuAction {

  public ItemMergeAction() {}

  @Override
  public String getObjId() { return "130003"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
