package com.galdenix.core.bee.action.consin;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Consignment
 * Consignment Return
 *
 */
public abstract class ConsInRetAction extends MenuAction {

  public ConsInRetAction() {}

  @Override
  public String getObjId() { return "835104"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
