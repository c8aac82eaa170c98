package com.galdenix.core.bee.action.cash.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash Report
 * Receivable Receipt Detail
 *
 */
public abstract class RptDetailPenerimaanPembayaranAction extends MenuAction {

  public RptDetailPenerimaanPembayaranAction() {}

  @Override
  public String getObjId() { return "718005"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
