/*
 * Abstract menu action that supplies object id "835105", in the same 8351xx block as ConsInAction,
 * plus a classpath icon.
 */
package com.galdenix.core.bee.action.consin;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Consignment
 * Sell Out
 *
 */
public abstract class ConsInSaleAction extends MenuAction {

  public ConsInSaleAction() {}

  @Override
  public String getObjId() { return "835105"; }

  @Override
  public ImageIcon getIcon() {
    // A new ImageIcon is read from sellout.png on every call; nothing is cached in a field.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/sellout.png"));
  }

}
