package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * Stock Transfer
 *
 */
public abstract class MutasiStockLaporanAction extends MenuAction {

  public MutasiStockLaporanAction() {}

  @Override
  public String getObjId() { return "518003"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
