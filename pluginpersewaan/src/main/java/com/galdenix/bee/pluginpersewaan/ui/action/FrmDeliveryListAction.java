/*
 * Gives MenuAction a fixed object id and a null icon, and leaves the event handler to
 * FrmDeliveryListActionImpl.
 */
package com.galdenix.bee.pluginpersewaan.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmDeliveryListAction extends MenuAction {

  public String getObjId() {
    return "999002";
  }

  public ImageIcon getIcon() {
    return null;
  }

}
