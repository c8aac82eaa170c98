/*
 * Abstract menu action that reports a fixed object id and no icon; subclasses decide what
 * triggering it does.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmBrowseRedeemPoinAction extends MenuAction {

  public FrmBrowseRedeemPoinAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT3";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

}
