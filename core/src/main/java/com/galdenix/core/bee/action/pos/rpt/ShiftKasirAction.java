/*
 * Abstract MenuAction base in the pos.rpt package: object id "848001", icon read from a classpath
 * image.
 */
package com.galdenix.core.bee.action.pos.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF POS Report
 * Cashier Shift
 *
 */
public abstract class ShiftKasirAction extends MenuAction {

  public ShiftKasirAction() {}

  @Override
  public String getObjId() { return "848001"; }

  /**
   * The icon is not cached, so each call creates a new ImageIcon from the absolute resource path.
   */
  @Override
  public ImageIcon getIcon() {
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/rekap_pos.png"));
  }

}
