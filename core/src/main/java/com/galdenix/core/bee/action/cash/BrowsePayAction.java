package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Browse Account Payable Cash
 * Payment
 *
 */
public abstract class BrowsePayAction extends MenuAction {

  public BrowsePayAction() {}
  
  @Override
  public String getObjId() { return "715202"; }
  
  @Override
  public ImageIcon getIcon() {
    // Returns null, so this menu entry shows no icon unless a subclass overrides it.
    return null;
  }

}
