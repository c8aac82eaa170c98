/*
 * Abstract report menu action fixed to object id 908013, without an icon.
 */
package com.galdenix.core.bee.action.account.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Report VAT
 *
 */
public abstract class RekonsiliasiPPNAction extends MenuAction {

  public RekonsiliasiPPNAction() {}
  
  @Override
  public String getObjId() {
    return "908013";
  }

  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
