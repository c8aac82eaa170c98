/*
 * Abstract menu action that reports a fixed object id string and an icon read from a classpath
 * image; it can be created only through a concrete subclass.
 */
package com.galdenix.core.bee.action.stock;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock
 * Canvas Load
 *
 */
public abstract class CanvasLoadAction extends MenuAction {

  public CanvasLoadAction() {}

  @Override
  public String getObjId() { return "527001"; }

  @Override
  public ImageIcon getIcon() {
    // A new ImageIcon is built on each call. If the image is absent, getResource yields null and
    // construction fails with an exception.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/kanvas_muat.png"));
  }

}
