/*
 * Abstract menu action with a constant object id and no icon; subclasses provide what happens when
 * it fires.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptChgItemAction extends MenuAction {

  public FrmRptChgItemAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT10";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

}
