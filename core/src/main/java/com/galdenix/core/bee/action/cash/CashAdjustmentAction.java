/*
 * Abstract cash menu action that reports object id 716007 and loads its icon from
 * penyesuaian_kas.png.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * Cash Adjustment
 *
 */
public abstract class CashAdjustmentAction extends MenuAction {

  public CashAdjustmentAction() {}

  @Override
  public String getObjId() { return "716007"; }

  @Override
  public ImageIcon getIcon() {
    // Builds a new ImageIcon on every call; the leading slash makes the path resolve from the
    // classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/penyesuaian_kas.png"));
  }

}
