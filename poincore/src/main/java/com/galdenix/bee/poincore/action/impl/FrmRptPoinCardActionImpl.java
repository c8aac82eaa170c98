/*
 * Each time the action fires it adds a newly built FrmRptPoinCard internal frame to the
 * application's main frame, without any access check.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRptPoinCardAction;
import com.galdenix.bee.poincore.ui.rpt.FrmRptPoinCard;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptPoinCardActionImpl extends FrmRptPoinCardAction {
    
    public FrmRptPoinCardActionImpl() {
    }

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptPoinCard());
  }
    
}
