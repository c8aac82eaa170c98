/*
 * Abstract menu action that supplies report id "838001" and a classpath icon; only a concrete
 * subclass can be created.
 */
package com.galdenix.core.bee.action.consin.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Consignment Report
 * Consignment Detail
 *
 */
public abstract class RptDetailConsAction extends MenuAction {

  public RptDetailConsAction() {}

  @Override
  public String getObjId() { return "838001"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a fresh ImageIcon from detil_kon.png, resolved from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/detil_kon.png"));
  }

}
