package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * Stock Adjustment Recap
 *
 */
public abstract class RptRekapPenyesuaianStockAction extends MenuAction {

  public RptRekapPenyesuaianStockAction() {}

  @Override
  public String getObjId() { return "518009"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
