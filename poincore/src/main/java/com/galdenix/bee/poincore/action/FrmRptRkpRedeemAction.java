/*
 * Abstract menu action returning a fixed object id and a null icon; subclasses implement the
 * triggered behaviour.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptRkpRedeemAction extends MenuAction {

  public FrmRptRkpRedeemAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT11";
  }

  @Override
  public ImageIcon getIcon() {
    return null;

  }
}
