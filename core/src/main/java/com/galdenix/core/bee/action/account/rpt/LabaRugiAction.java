/*
 * Abstract report menu action that pins object id 908005 and takes its icon from rugi_laba.png.
 */
package com.galdenix.core.bee.action.account.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Report
 *
 */
public abstract class LabaRugiAction extends MenuAction {

  public LabaRugiAction() {}
  
  @Override
  public String getObjId() {
    return "908005";
  }

  @Override
  public ImageIcon getIcon() {
    // Creates a fresh ImageIcon per call; the path resolves from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/rugi_laba.png"));
  }

}
