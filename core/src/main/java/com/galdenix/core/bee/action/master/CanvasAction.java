/*
 * Abstract menu action that supplies object id "99CNV1" and a classpath icon; only a concrete
 * subclass can be created.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Canvas
 *
 */
public abstract class CanvasAction extends MenuAction {

  public CanvasAction() {}

  @Override
  public String getObjId() { return "99CNV1"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a fresh ImageIcon from kanvas.png, resolved from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/kanvas.png"));
  }

}
