package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Price Level
 *
 */
public abstract class PriceLevelAction extends MenuAction {

  public PriceLevelAction() {}

  @Override
  public String getObjId() { return "180502"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
