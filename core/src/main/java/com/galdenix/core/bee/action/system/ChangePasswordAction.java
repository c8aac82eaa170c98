package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Change Password
 *
 */
public abstract class ChangePasswordAction extends MenuAction {

  public ChangePasswordAction() {}

  @Override
  public String getObjId() { return "090004"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
