package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Browse Fixed Asset Purchase
 *
 */
public abstract class BrowsePurcFAAction extends MenuAction {

  public BrowsePurcFAAction() {}

  @Override
  public String getObjId() { return "215205"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
