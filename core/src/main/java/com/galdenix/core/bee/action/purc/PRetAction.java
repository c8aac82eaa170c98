package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Purchase Return
 *
 */
public abstract class PRetAction extends MenuAction {

  public PRetAction() {}

  @Override
  public String getObjId() { return "215006"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
