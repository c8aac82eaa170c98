/*
 * Common command set for transaction windows; implementers inherit the ObjConstants and
 * ReportConstants constants and expose the JInternalFrame that hosts them.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.ui.myreport.ReportConstants;

import javax.swing.JInternalFrame;

public interface TransactionForm extends ObjConstants, ReportConstants{

  void doNew();

  void doOpen();

  void doEdit();

  void doEdit(String aString);

  void doSave();

  void doCancel();

  void doDelete();

  void doVoid();

  void doPrint();

  void doRefresh();

  void setTransState(int JournalStatus);

  /**
   * Gives callers the Swing frame without their needing the concrete form class.
   */
  JInternalFrame getFormComponent();

}
