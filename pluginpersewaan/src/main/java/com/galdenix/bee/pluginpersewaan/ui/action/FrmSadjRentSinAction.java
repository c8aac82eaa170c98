/*
 * Gives MenuAction a fixed object id and a null icon through an empty no-argument constructor, and
 * leaves the event handler to FrmSadjRentSinActionImpl.
 */
package com.galdenix.bee.pluginpersewaan.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmSadjRentSinAction extends MenuAction {
   public FrmSadjRentSinAction() {
   }

   public String getObjId() {
      return "RENT-200003";
   }

   public ImageIcon getIcon() {
      return null;
   }
}
