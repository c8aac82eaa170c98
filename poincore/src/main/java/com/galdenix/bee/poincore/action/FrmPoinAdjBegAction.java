/*
 * Abstract menu action with a fixed object id and a null icon; subclasses supply the action
 * handling.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmPoinAdjBegAction extends MenuAction {

  public FrmPoinAdjBegAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT6";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

}
