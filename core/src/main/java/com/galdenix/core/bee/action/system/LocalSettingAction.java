package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Local Setting
 *
 */
public abstract class LocalSettingAction extends MenuAction {

  public LocalSettingAction() {}

  @Override
  public String getObjId() { return "020002"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
