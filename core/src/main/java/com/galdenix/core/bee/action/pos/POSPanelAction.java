package com.galdenix.core.bee.action.pos;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF POS
 * POS Panel
 *
 */
public abstract class POSPanelAction extends MenuAction {

  public POSPanelAction() {}

  @Override
  public String getObjId() { return "843002"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
