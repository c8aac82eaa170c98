/*
 * Abstract menu action with the fixed object id 906001 and no icon.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Budgetings
 * Budgeting Account
 *
 */
public abstract class BudgetingAction extends MenuAction {

  public BudgetingAction() {}

  @Override
  public String getObjId() { return "906001"; }
  
  @Override
  public ImageIcon getIcon() {
    // Every call returns null rather than an empty icon.
    return null;
  }

}
