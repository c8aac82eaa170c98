package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * POS Terminal
 *
 */
public abstract class POSTerminalAction extends MenuAction {

  public POSTerminalAction() {}

  @Override
  public String getObjId() { return "140501"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
