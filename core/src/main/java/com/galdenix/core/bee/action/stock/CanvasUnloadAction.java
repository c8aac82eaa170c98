/*
 * Abstract menu action that reports a fixed object id string and an icon from a classpath image;
 * only a concrete subclass can be instantiated.
 */
package com.galdenix.core.bee.action.stock;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Stock
 * Canvas Unload
 *
 */
public abstract class CanvasUnloadAction extends MenuAction {

  public CanvasUnloadAction() {}

  @Override
  public String getObjId() { return "527002"; }

  @Override
  public ImageIcon getIcon() {
    // Each call creates a fresh ImageIcon. The absolute path is resolved from the classpath root;
    // a missing file gives null from getResource, and the constructor then throws.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/kanvas_bongkar.png"));
  }

}
