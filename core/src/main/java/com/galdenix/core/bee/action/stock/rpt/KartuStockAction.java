package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * Stock Card
 *
 */
public abstract class KartuStockAction extends MenuAction {

  public KartuStockAction() {}

  @Override
  public String getObjId() { return "518002"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
