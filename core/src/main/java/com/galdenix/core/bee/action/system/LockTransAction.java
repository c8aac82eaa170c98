/*
 * Abstract menu action reporting object id 040001 and a lock icon loaded from the class path.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Transaction Lock
 *
 */
public abstract class LockTransAction extends MenuAction {

  public LockTransAction() {}

  @Override
  public String getObjId() { return "040001"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a new ImageIcon from the absolute resource path.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/lock-icon.png"));
  }

}
