package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Browse Item
 *
 */
public abstract class BrowseItemAction extends MenuAction {

  public BrowseItemAction() {}

  @Override
  public String getObjId() { return "130001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
