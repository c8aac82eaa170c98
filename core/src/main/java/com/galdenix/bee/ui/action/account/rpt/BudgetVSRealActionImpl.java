/*
 * Handles BudgetVSRealAction by opening a new FrmRptBudgetVSReal as an internal frame of the main
 * frame.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptBudgetVSReal;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.BudgetVSRealAction;

import java.awt.event.ActionEvent;

public class BudgetVSRealActionImpl extends BudgetVSRealAction{

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptBudgetVSReal());
  }
}
