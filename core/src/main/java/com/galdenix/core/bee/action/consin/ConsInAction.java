/*
 * Abstract menu action that supplies object id "835101" and an icon loaded from the classpath.
 */
package com.galdenix.core.bee.action.consin;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Consignment
 * Sell In
 *
 */
public abstract class ConsInAction extends MenuAction {

  public ConsInAction() {}

  @Override
  public String getObjId() { return "835101"; }

  @Override
  public ImageIcon getIcon() {
    // The leading slash resolves from the classpath root; if sellin.png is absent, getResource
    // returns null and the ImageIcon constructor throws NullPointerException.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/sellin.png"));
  }

}
