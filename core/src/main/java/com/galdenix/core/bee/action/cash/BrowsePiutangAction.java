package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Browse Piutang Cash
 * Account Receivable
 *
 */
public abstract class BrowsePiutangAction extends MenuAction {

  public BrowsePiutangAction() {}
  
  @Override
  public String getObjId() { return "715006"; }
  
  @Override
  public ImageIcon getIcon() {
    // Returns null, so this menu entry shows no icon unless a subclass overrides it.
    return null;
  }

}
