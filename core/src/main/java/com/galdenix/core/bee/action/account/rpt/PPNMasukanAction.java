/*
 * Abstract report menu action with the constant object id 908011 and no icon.
 */
package com.galdenix.core.bee.action.account.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Report VAT
 *
 */
public abstract class PPNMasukanAction extends MenuAction {

  public PPNMasukanAction() {}
  
  @Override
  public String getObjId() {
    return "908011";
  }

  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
