/*
 * Gives MenuAction a fixed object id and a null icon, and leaves the event handler to
 * FrmKartuStockRentActionImpl.
 */
package com.galdenix.bee.pluginpersewaan.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmKartuStockRentAction extends MenuAction {

  public String getObjId() {
    return "RENT-1000001";
  }

  public ImageIcon getIcon() {
    return null;
  }

}
