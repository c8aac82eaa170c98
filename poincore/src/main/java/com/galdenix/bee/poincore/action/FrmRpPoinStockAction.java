/*
 * Abstract menu action that returns a constant object id and a null icon; subclasses define the
 * action itself.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRpPoinStockAction extends MenuAction {

  public FrmRpPoinStockAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT1";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }
}
