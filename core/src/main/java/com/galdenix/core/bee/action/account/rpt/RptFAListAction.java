/*
 * Abstract report menu action that pins its object id to 908010 and has no icon.
 */
package com.galdenix.core.bee.action.account.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Report
 *
 */
public abstract class RptFAListAction extends MenuAction {

  public RptFAListAction() {}
  
  @Override
  public String getObjId() {
    return "908010";
  }

  @Override
  public ImageIcon getIcon() {
    // Gives null on each call rather than an empty ImageIcon.
    return null;
  }

}
