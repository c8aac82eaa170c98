/*
 * Abstract menu action that reports a fixed object id string and an icon loaded from a classpath
 * image; it can be instantiated only through a concrete subclass.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Backup
 *
 */
public abstract class BackupAction extends MenuAction {

  public BackupAction() {}

  @Override
  public String getObjId() { return "030011"; }

  @Override
  public ImageIcon getIcon() {
    // Each call constructs a new ImageIcon. If the image is not on the classpath, getResource
    // returns null and the ImageIcon constructor throws.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/drive_backup.png"));
  }

}
