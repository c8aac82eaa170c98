package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Browse Hutang Cash
 * Account Payable
 *
 */
public abstract class BrowseHutangAction extends MenuAction {

  public BrowseHutangAction() {}
  
  @Override
  public String getObjId() { return "715005"; }
  
  @Override
  public ImageIcon getIcon() {
    // Returns null, so this menu entry shows no icon unless a subclass overrides it.
    return null;
  }

}
