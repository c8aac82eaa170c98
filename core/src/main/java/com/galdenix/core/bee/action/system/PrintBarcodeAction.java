package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Print Barcode
 *
 */
public abstract class PrintBarcodeAction extends MenuAction {

  public PrintBarcodeAction() {}

  @Override
  public String getObjId() { return "010003"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
