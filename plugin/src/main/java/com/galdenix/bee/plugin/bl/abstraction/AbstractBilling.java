/*
 * Contract for billing forms that can start new, refresh, edit a transaction and expose their
 * frame.
 */
package com.galdenix.bee.plugin.bl.abstraction;

import javax.swing.JInternalFrame;

public interface AbstractBilling {

  public void doNew();

  public void doRefresh();

  public void doEdit(String trxNo);

  public JInternalFrame getFrame();
}
