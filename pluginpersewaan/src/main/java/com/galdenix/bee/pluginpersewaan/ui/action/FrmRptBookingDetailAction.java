/*
 * Gives MenuAction a fixed object id and a null icon, and leaves the event handler to
 * FrmRptBookingDetailActionImpl.
 */
package com.galdenix.bee.pluginpersewaan.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptBookingDetailAction extends MenuAction {

  public String getObjId() {
    return "RENT-600001";
  }

  public ImageIcon getIcon() {
    return null;
  }

}
