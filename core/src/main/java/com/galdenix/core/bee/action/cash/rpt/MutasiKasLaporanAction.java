package com.galdenix.core.bee.action.cash.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash Report
 * Cash Transfer
 *
 */
public abstract class MutasiKasLaporanAction extends MenuAction {

  public MutasiKasLaporanAction() {}

  @Override
  public String getObjId() { return "718002"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
