package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Report Template
 *
 */
public abstract class ReportTemplateAction extends MenuAction {

  public ReportTemplateAction() {}

  @Override
  public String getObjId() { return "020008"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
