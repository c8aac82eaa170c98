/*
 * Abstract cash menu action whose object id is fixed at 716001 and whose icon comes from
 * browse_kas.png.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * Browse Cash
 *
 */
public abstract class BrowseCashAction extends MenuAction {

  public BrowseCashAction() {}
  
  @Override
  public String getObjId() { return "716001"; }
  
  @Override
  public ImageIcon getIcon() {
    // A new ImageIcon is made on each call; the leading slash makes the path resolve from the
    // classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/browse_kas.png"));
  }

}
