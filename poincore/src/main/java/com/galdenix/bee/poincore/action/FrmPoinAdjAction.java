/*
 * Abstract menu action giving a fixed object id and no icon; subclasses supply the behaviour when
 * triggered.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmPoinAdjAction extends MenuAction {

  public FrmPoinAdjAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT5";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }
}
