package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Browse Purchase Receive Return
 *
 */
public abstract class BrowsePRcvRetAction extends MenuAction {

  public BrowsePRcvRetAction() {}

  @Override
  public String getObjId() { return "215206"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
