package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Purchase Receive
 *
 */
public abstract class PRcvAction extends MenuAction {

  public PRcvAction() {}

  @Override
  public String getObjId() { return "215004"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
