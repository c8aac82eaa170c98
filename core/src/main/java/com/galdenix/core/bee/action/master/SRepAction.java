package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Sales Representative
 *
 */
public abstract class SRepAction extends MenuAction {

  public SRepAction() {}

  @Override
  public String getObjId() { return "180102"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
