/*
 * Abstract menu action that supplies report id "838002" and a classpath icon; only a concrete
 * subclass can be created.
 */
package com.galdenix.core.bee.action.consin.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Consignment Report
 * Consignment Recap per Invoice
 *
 */
public abstract class RekapConsPerFakturAction extends MenuAction {

  public RekapConsPerFakturAction() {}

  @Override
  public String getObjId() { return "838002"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a fresh ImageIcon from rekap_perfaktur.png, resolved from the classpath
    // root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/rekap_perfaktur.png"));
  }

}
