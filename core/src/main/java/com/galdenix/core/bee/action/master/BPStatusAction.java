package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Business Partner Status
 *
 */
public abstract class BPStatusAction extends MenuAction {

  public BPStatusAction() {}

  @Override
  public String getObjId() { return "115002"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
