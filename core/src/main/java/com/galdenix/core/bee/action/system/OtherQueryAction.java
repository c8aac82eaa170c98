package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Query
 *
 */
public abstract class OtherQueryAction extends MenuAction {

  public OtherQueryAction() {}

  @Override
  public String getObjId() { return "020010"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
