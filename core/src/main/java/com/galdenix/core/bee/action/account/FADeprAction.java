/*
 * Abstract menu action that reports object id 909004 and has no icon.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Asset Account
 * Asset Depreciations
 *
 */
public abstract class FADeprAction extends MenuAction {

  public FADeprAction() {}

  @Override
  public String getObjId() { return "909004"; }

  @Override
  public ImageIcon getIcon() {
    // Gives null on each call rather than an empty ImageIcon.
    return null;
  }

}
