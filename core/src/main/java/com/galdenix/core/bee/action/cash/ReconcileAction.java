/*
 * Abstract cash menu action with the fixed object id 716006 and no icon.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Cash
 * Reconcile Account
 *
 */
public abstract class ReconcileAction extends MenuAction {

  public ReconcileAction() {}

  @Override
  public String getObjId() { return "716006"; }

  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
