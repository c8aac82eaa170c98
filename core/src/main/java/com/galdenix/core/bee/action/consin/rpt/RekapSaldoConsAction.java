/*
 * Abstract menu action that supplies report id "838011" and a classpath icon; only a concrete
 * subclass can be created.
 */
package com.galdenix.core.bee.action.consin.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Consignment Report
 * Consignment Balance Recap
 *
 */
public abstract class RekapSaldoConsAction extends MenuAction {

  public RekapSaldoConsAction() {}

  @Override
  public String getObjId() { return "838011"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a fresh ImageIcon from rekap_kon.png, resolved from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/rekap_kon.png"));
  }

}
