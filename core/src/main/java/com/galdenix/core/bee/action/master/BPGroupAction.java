package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Business Partner Group
 *
 */
public abstract class BPGroupAction extends MenuAction {

  public BPGroupAction() {}

  @Override
  public String getObjId() { return "115003"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
