package com.galdenix.core.bee.action.cash.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash Report
 * Cash Flow Recap
 *
 */
public abstract class RekapArusKasAction extends MenuAction {

  public RekapArusKasAction() {}

  @Override
  public String getObjId() { return "718008"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
