package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Purchase FCN
 *
 */
public abstract class FCNPurcAction extends MenuAction {

  public FCNPurcAction() {}

  @Override
  public String getObjId() { return "218700"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
