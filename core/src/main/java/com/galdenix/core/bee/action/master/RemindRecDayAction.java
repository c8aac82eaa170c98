/*
 * Abstract MenuAction base: object id "190004", icon read from a classpath image.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Recurring Reminder
 *
 */
public abstract class RemindRecDayAction extends MenuAction {

  public RemindRecDayAction() {}

  @Override
  public String getObjId() { return "190004"; }

  /**
   * Creates a new ImageIcon on every call; the leading slash makes the lookup start at the
   * classpath root.
   */
  @Override
  public ImageIcon getIcon() {
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/reminder.png"));
  }

}
