/*
 * Abstract menu action with a fixed object id and no icon; subclasses supply what happens when it
 * fires.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmChgItemAction extends MenuAction {
  public FrmChgItemAction() {
  }

  @Override
  public String getObjId() {
    return "99PNT7";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }
}
