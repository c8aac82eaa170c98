package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * PID History
 *
 */
public abstract class RptPIDHistoryAction extends MenuAction {

  public RptPIDHistoryAction() {}

  @Override
  public String getObjId() { return "518008"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
