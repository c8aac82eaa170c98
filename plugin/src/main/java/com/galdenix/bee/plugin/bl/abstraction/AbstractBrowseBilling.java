/*
 * Contract for billing browse forms that can start new, refresh, edit a transaction and expose
 * their frame.
 */
package com.galdenix.bee.plugin.bl.abstraction;

import javax.swing.JInternalFrame;

public interface AbstractBrowseBilling {

  public void doNew();

  public void doRefresh();

  public void doEdit(String trxNo);

  public JInternalFrame getFrame();
}
