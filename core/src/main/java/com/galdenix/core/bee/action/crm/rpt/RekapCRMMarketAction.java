package com.galdenix.core.bee.action.crm.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF CRM Report
 * Business Partner Log List
 *
 */
public abstract class RekapCRMMarketAction extends MenuAction {

  public RekapCRMMarketAction() {}

  @Override
  public String getObjId() { return "888001"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
