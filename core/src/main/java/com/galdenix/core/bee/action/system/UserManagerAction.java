/*
 * Abstract menu action reporting object id 020003 and a user icon loaded from the class path.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * User Manager
 *
 */
public abstract class UserManagerAction extends MenuAction {

  public UserManagerAction() {}

  @Override
  public String getObjId() { return "020003"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a new ImageIcon from the absolute resource path.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/user_manager.png"));
  }

}
