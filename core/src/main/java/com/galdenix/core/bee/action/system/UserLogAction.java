package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * User Log
 *
 */
public abstract class UserLogAction extends MenuAction {

  public UserLogAction() {}

  @Override
  public String getObjId() { return "020007"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
