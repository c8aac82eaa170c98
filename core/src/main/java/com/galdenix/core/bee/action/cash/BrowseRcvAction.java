package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Browse Account Receivable Cash
 * Receivable
 *
 */
public abstract class BrowseRcvAction extends MenuAction {

  public BrowseRcvAction() {}
  
  @Override
  public String getObjId() { return "715201"; }
  
  @Override
  public ImageIcon getIcon() {
    // Returns null, so this menu entry shows no icon unless a subclass overrides it.
    return null;
  }

}
