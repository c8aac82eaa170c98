/*
 * Abstract cash menu action fixed to object id 716004, without an icon.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * Giro
 *
 */
public abstract class GiroAction extends MenuAction {

  public GiroAction() {}
  
  @Override
  public String getObjId() { return "716004"; }
  
  @Override
  public ImageIcon getIcon() {
    // Gives null on each call rather than an empty ImageIcon.
    return null;
  }

}
