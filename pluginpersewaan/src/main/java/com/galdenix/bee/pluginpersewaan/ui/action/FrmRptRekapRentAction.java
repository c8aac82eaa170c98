/*
 * Gives MenuAction a fixed object id and a null icon, and leaves the event handler to
 * FrmRptRekapRentActionImpl.
 */
package com.galdenix.bee.pluginpersewaan.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptRekapRentAction extends MenuAction {

  public String getObjId() {
    return "RENT-700002";
  }

  public ImageIcon getIcon() {
    return null;
  }

}
