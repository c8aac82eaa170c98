/*
 * Abstract cash menu action with the constant object id 715311 and no icon.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * DP Supplier
 *
 */
public abstract class DPSupplierAction extends MenuAction {

  public DPSupplierAction() {}
  
  @Override
  public String getObjId() { return "715311"; }
  
  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
