/*
 * Abstract menu action fixed to object id 909002, without an icon.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Asset Account
 * Asset Groups
 *
 */
public abstract class FAGroupAction extends MenuAction {

  public FAGroupAction() {}

  @Override
  public String getObjId() { return "909002"; }

  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
