package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * System Setting
 *
 */
public abstract class SystemSettingAction extends MenuAction {

  public SystemSettingAction() {}

  @Override
  public String getObjId() { return "020001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
