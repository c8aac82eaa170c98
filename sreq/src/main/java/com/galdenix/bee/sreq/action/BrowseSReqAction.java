/*
 * Abstract menu action that reports a fixed object id and no icon, leaving the click handler to
 * subclasses.
 */
package com.galdenix.bee.sreq.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BrowseSReqAction extends MenuAction {

  @Override
  public String getObjId() {
    return "99SRQ3";
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

}
