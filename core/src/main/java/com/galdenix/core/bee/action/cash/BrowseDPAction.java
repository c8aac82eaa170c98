/*
 * Abstract cash menu action with the fixed object id 715320 and no icon.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * Browse DP
 *
 */
public abstract class BrowseDPAction extends MenuAction {

  public BrowseDPAction() {}
  
  @Override
  public String getObjId() { return "715320"; }
  
  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
