/*
 * Abstract cash menu action that pins object id 715312 and supplies no icon.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * DP Customer
 *
 */
public abstract class DPCustomerAction extends MenuAction {

  public DPCustomerAction() {}
  
  @Override
  public String getObjId() { return "715312"; }
  
  @Override
  public ImageIcon getIcon() {
    // Gives null on each call rather than an empty ImageIcon.
    return null;
  }

}
