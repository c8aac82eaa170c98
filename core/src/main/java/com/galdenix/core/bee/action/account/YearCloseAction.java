/*
 * Abstract menu action with the constant object id 907001 and no icon.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Year Close
 *
 */
public abstract class YearCloseAction extends MenuAction {

  public YearCloseAction() {}
  
  @Override
  public String getObjId() {
    return "907001";
  }

  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
