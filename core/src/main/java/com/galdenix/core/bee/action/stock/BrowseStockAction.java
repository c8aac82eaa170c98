/*
 * Abstract menu action that reports a fixed object id string and an icon loaded from a classpath
 * image; only a concrete subclass can be instantiated.
 */
package com.galdenix.core.bee.action.stock;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock
 * Browse Stock
 *
 */
public abstract class BrowseStockAction extends MenuAction {

  public BrowseStockAction() {}

  @Override
  public String getObjId() { return "516001"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a new ImageIcon. The leading slash resolves the path from the classpath
    // root. If the file is missing, getResource returns null and the ImageIcon constructor throws.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/lihat_stock.png"));
  }

}
