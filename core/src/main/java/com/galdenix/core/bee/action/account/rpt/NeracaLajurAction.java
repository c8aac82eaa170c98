/*
 * Abstract report menu action with the fixed object id 908009 and no icon.
 */
package com.galdenix.core.bee.action.account.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Report
 *
 */
public abstract class NeracaLajurAction extends MenuAction {

  public NeracaLajurAction() {}

  @Override
  public String getObjId() {
    return "908009";
  }

  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
