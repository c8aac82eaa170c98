/*
 * Abstract menu action with the constant object id 909005 and no icon of its own.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Asset Account
 * Asset De-registration
 *
 */
public abstract class FAAfkirAction extends MenuAction {

  public FAAfkirAction() {}

  @Override
  public String getObjId() { return "909005"; }

  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
