/*
 * Each event builds a new FrmRptSaldoStock report screen and passes it to the main frame's
 * addInternalFrame, ignoring the event itself. The id and icon come from FrmRptSaldoStockAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.action.FrmRptSaldoStockAction;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRptSaldoStock;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptSaldoStockActionImpl extends FrmRptSaldoStockAction {
  public FrmRptSaldoStockActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptSaldoStock());
  }
}
