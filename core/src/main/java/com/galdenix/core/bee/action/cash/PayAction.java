/*
 * Abstract cash menu action that fixes object id 715002 and loads its icon from pay.png.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Payable Cash
 * Payment
 *
 */
public abstract class PayAction extends MenuAction {

  public PayAction() {}

  @Override
  public String getObjId() { return "715002"; }

  @Override
  public ImageIcon getIcon() {
    // A new ImageIcon is built on every call from an absolute classpath resource path.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/pay.png"));
  }

}
