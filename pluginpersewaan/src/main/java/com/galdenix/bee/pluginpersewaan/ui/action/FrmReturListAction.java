/*
 * Gives MenuAction a fixed object id and a null icon, and leaves the event handler to
 * FrmReturListActionImpl.
 */
package com.galdenix.bee.pluginpersewaan.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmReturListAction extends MenuAction {
   public String getObjId() {
      return "RENT-500002";
   }

   public ImageIcon getIcon() {
      return null;
   }
}
