package com.galdenix.core.bee.action.stock.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Report
 * Canvas Load
 *
 */
public abstract class RptMuatKanvasAction extends MenuAction {

  public RptMuatKanvasAction() {}

  @Override
  public String getObjId() { return "518011"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
