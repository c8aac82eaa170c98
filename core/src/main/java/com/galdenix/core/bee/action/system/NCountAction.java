package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Numbering
 *
 */
public abstract class NCountAction extends MenuAction {

  public NCountAction() {}

  @Override
  public String getObjId() { return "020005"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
