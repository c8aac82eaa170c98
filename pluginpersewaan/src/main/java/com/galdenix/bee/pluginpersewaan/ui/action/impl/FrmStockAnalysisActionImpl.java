/*
 * Each event builds a new FrmStockAnalysis and passes it to the main frame's addInternalFrame,
 * ignoring the event itself. The id and icon come from FrmStockAnalysisAction.
 */
package com.galdenix.bee.pluginpersewaan.ui.action.impl;

import com.galdenix.bee.pluginpersewaan.ui.FrmStockAnalysis;
import com.galdenix.bee.pluginpersewaan.ui.action.FrmStockAnalysisAction;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmStockAnalysisActionImpl  extends FrmStockAnalysisAction {

   public void actionPerformed(ActionEvent e) {
      ScreenManager.getMainFrame().addInternalFrame(new FrmStockAnalysis());
   }
}
