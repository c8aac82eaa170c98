package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * Work Order Detail
 *
 */
public abstract class mnRptWOAction extends MenuAction {

  public mnRptWOAction() {}

  @Override
  public String getObjId() { return "621101"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
