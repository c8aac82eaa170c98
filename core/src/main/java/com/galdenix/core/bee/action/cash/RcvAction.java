/*
 * Abstract cash menu action whose object id is 715001 and whose icon comes from total_stok.png.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Receive Cash
 * Receives
 *
 */
public abstract class RcvAction extends MenuAction {

  public RcvAction() {}
  
  @Override
  public String getObjId() { return "715001"; }
  
  @Override
  public ImageIcon getIcon() {
    // Creates a fresh ImageIcon per call; the path resolves from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/total_stok.png"));
  }

}
