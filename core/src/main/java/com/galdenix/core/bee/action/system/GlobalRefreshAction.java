/*
 * Abstract menu action reporting object id 010001 and a refresh icon loaded from the class path.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Global Refresh
 *
 */
public abstract class GlobalRefreshAction extends MenuAction {

  public GlobalRefreshAction() {}

  @Override
  public String getObjId() { return "010001"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a new ImageIcon from the absolute resource path.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/global_refresh.png"));
  }

}
