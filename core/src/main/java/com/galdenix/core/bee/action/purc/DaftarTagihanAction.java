package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Due Invoice List
 *
 */
public abstract class DaftarTagihanAction extends MenuAction {

  public DaftarTagihanAction() {}

  @Override
  public String getObjId() { return "218806"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
