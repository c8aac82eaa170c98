/*
 * Abstract cash menu action with object id 716003 and an icon taken from cash_transfer.png.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * Cash Transfer
 *
 */
public abstract class CashTransferAction extends MenuAction {

  public CashTransferAction() {}
  
  @Override
  public String getObjId() { return "716003"; }
  
  @Override
  public ImageIcon getIcon() {
    // Creates a fresh ImageIcon per call; the leading slash makes the path resolve from the
    // classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/cash_transfer.png"));
  }

}
