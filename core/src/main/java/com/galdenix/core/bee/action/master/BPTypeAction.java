package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Business Partner Type
 *
 */
public abstract class BPTypeAction extends MenuAction {

  public BPTypeAction() {}

  @Override
  public String getObjId() { return "115001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
