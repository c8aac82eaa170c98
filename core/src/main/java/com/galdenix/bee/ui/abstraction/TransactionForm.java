/*
 * Contract for transaction forms: new, open, edit, save, cancel, delete, void, print and refresh
 * commands, a transaction-state setter and the hosting JInternalFrame, plus inherited constants.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.lib.abstraction.BToolbarExtensionAware;

import javax.swing.JInternalFrame;

public interface TransactionForm extends ObjConstants, ReportConstants,
    BToolbarExtensionAware {

  public void doNew();

  public void doOpen();

  public void doEdit();

  public void doEdit(String trxno);

  public void doSave();

  public void doCancel();

  public void doDelete();

  public void doVoid();

  public void doPrint();

  public void doRefresh();

  public void setTransState(int transState);

  /**
   * Same signature as AdsForm.getFormComponent, so one class can implement both interfaces with a
   * single method.
   */
  public JInternalFrame getFormComponent();

}
