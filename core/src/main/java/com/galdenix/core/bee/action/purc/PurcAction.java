/*
 * Abstract MenuAction base: object id "215005", icon taken from a classpath image.
 */
package com.galdenix.core.bee.action.purc;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purchase
 * Purchase Invoice
 *
 */
public abstract class PurcAction extends MenuAction {

  public PurcAction() {}

  @Override
  public String getObjId() { return "215005"; }

  /**
   * The leading slash starts the lookup at the classpath root, and each call loads a new
   * ImageIcon.
   */
  @Override
  public ImageIcon getIcon() {
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/invoice.png"));
  }

}
