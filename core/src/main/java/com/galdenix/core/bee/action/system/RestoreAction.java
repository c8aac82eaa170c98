/*
 * Abstract menu action reporting object id 030021 and a restore icon loaded from the class path.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Restore
 *
 */
public abstract class RestoreAction extends MenuAction {

  public RestoreAction() {}

  @Override
  public String getObjId() { return "030021"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a new ImageIcon from the absolute resource path.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/drive_restore.png"));
  }

}
