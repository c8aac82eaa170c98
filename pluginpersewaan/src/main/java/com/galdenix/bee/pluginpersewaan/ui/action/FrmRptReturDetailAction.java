/*
 * Gives MenuAction a fixed object id and a null icon, and leaves the event handler to
 * FrmRptReturDetailActionImpl.
 */
package com.galdenix.bee.pluginpersewaan.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptReturDetailAction extends MenuAction {

  public String getObjId() {
    return "RENT-800001";
  }

  public ImageIcon getIcon() {
    return null;
  }

}
