package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Street
 *
 */
public abstract class StreetAction extends MenuAction {

  public StreetAction() {}

  @Override
  public String getObjId() { return "180404"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
