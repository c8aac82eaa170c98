/*
 * Abstract menu action that supplies object id "880001" and a classpath icon; only a concrete
 * subclass can be created.
 */
package com.galdenix.core.bee.action.crm;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF CRM
 * Business Partner Log
 *
 */
public abstract class BPLogAction extends MenuAction {

  public BPLogAction() {}

  @Override
  public String getObjId() { return "880001"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a fresh ImageIcon from bp_log.png, resolved from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/bp_log.png"));
  }

}
