package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Purchase Receive Return
 *
 */
public abstract class PRcvRetAction extends MenuAction {

  public PRcvRetAction() {}

  @Override
  public String getObjId() { return "215010"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
