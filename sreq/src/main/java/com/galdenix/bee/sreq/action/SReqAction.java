/*
 * Abstract menu action with its own fixed object id and no icon; actionPerformed is left to
 * subclasses.
 */
package com.galdenix.bee.sreq.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class SReqAction extends MenuAction {

  @Override
  public String getObjId() {
    return "99SRQ2";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

}
