/*
 * Abstract menu action that supplies report id "838003" and a classpath icon; only a concrete
 * subclass can be created.
 */
package com.galdenix.core.bee.action.consin.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Consignment Report
 * Consignment Recap per Item
 *
 */
public abstract class RekapConsPerItemAction extends MenuAction {

  public RekapConsPerItemAction() {}

  @Override
  public String getObjId() { return "838003"; }

  @Override
  public ImageIcon getIcon() {
    // Each call builds a fresh ImageIcon from rekap_peritem.png, resolved from the classpath root.
    return new ImageIcon(this.getClass()
    .getResource("/com/galdenix/bee/ui/myswing/images/icon/rekap_peritem.png"));
  }

}
