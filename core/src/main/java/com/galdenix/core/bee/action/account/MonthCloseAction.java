/*
 * Abstract menu action whose object id is always 909001 and which has no icon.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Month Close
 *
 */
public abstract class MonthCloseAction extends MenuAction {

  public MonthCloseAction() {}
  
  @Override
  public String getObjId() {
    return "909001";
  }

  @Override
  public ImageIcon getIcon() {
    // Gives null on each call rather than an empty ImageIcon.
    return null;
  }

}
