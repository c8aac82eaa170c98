/*
 * Abstract report menu action that fixes object id 908003 and takes its icon from
 * lap_jurnal_umum.png.
 */
package com.galdenix.core.bee.action.account.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Report
 *
 */
public abstract class RptJnlAction extends MenuAction {

  public RptJnlAction() {}
  
  @Override
  public String getObjId() {
    return "908003";
  }

  @Override
  public ImageIcon getIcon() {
    // Creates a fresh ImageIcon per call; the path resolves from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/lap_jurnal_umum.png"));
  }

}
