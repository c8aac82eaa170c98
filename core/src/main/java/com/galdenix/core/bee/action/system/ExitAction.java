/*
 * Abstract menu action reporting object id 090009 and an exit icon loaded from the class path.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF System
 * Exit
 *
 */
public abstract class ExitAction extends MenuAction {

  public ExitAction() {}

  @Override
  public String getObjId() { return "090009"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a new ImageIcon from the absolute resource path.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/exit_2.png"));
  }

}
