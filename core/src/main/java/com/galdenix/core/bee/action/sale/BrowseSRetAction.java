package com.galdenix.core.bee.action.sale;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale
 * Sales Return browse
 *
 */
public abstract class BrowseSRetAction extends MenuAction {

  public BrowseSRetAction() {}

  @Override
  public String getObjId() { return "815006"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
