package com.galdenix.core.bee.action.pos;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF POS
 * POS Manager
 *
 */
public abstract class POSManagerAction extends MenuAction {

  public POSManagerAction() {}

  @Override
  public String getObjId() { return "843001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
