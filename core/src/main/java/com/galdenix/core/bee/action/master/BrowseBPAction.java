package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Browse Business Partner
 *
 */
public abstract class BrowseBPAction extends MenuAction {

  public BrowseBPAction() {}

  @Override
  public String getObjId() { return "110002"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
