package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Logout
 *
 */
public abstract class LogoutAction extends MenuAction {

  public LogoutAction() {}

  @Override
  public String getObjId() { return "090005"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
