package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Fixed Asset Purchase
 *
 */
public abstract class PurcFAAction extends MenuAction {

  public PurcFAAction() {}

  @Override
  public String getObjId() { return "215105"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
