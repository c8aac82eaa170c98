package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * Total Stock Value
 *
 */
public abstract class TotalNilaiStockAction extends MenuAction {

  public TotalNilaiStockAction() {}

  @Override
  public String getObjId() { return "518005"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
