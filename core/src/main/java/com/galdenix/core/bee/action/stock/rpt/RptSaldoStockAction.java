package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * Stock Balance
 *
 */
public abstract class RptSaldoStockAction extends MenuAction {

  public RptSaldoStockAction() {}

  @Override
  public String getObjId() { return "518001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
