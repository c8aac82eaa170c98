/*
 * Abstract menu action returning a constant object id and no icon; subclasses implement what
 * triggering it does.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRedeemPoinAction extends MenuAction {
  public FrmRedeemPoinAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT4";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }
}
