/*
 * Abstract menu action that supplies a fixed object id and no icon; subclasses decide what happens
 * when it is triggered.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptPoinCardAction extends MenuAction{
    
    public FrmRptPoinCardAction() {
    }

  @Override
  public String getObjId() {
    return "99PNT8";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }
}
