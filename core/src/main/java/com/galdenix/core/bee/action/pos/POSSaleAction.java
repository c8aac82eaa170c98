/*
 * Abstract MenuAction base: object id "845005", icon loaded from a classpath image.
 */
package com.galdenix.core.bee.action.pos;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF POS
 * POS Sale
 *
 */
public abstract class POSSaleAction extends MenuAction {

  public POSSaleAction() {}

  @Override
  public String getObjId() { return "845005"; }

  /**
   * Builds a new ImageIcon on every call; getResource returns null if the image is missing.
   */
  @Override
  public ImageIcon getIcon() {
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/penjualanpos.png"));
  }

}
