/*
 * Abstract menu action that reports a fixed object id string and gives no icon; only a concrete
 * subclass can be created.
 */
package com.galdenix.core.bee.action.stock;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock Activity
 */
public abstract class StockAAction extends MenuAction {

  public StockAAction() {}

  @Override
  public String getObjId() { return "517001"; }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

}
