package com.galdenix.core.bee.action.cash.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash Report
 * Cash Transfer Recap
 *
 */
public abstract class RekapMutasiKasAction extends MenuAction {

  public RekapMutasiKasAction() {}

  @Override
  public String getObjId() { return "718007"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
