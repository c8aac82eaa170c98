/*
 * On each action event, builds a fresh FrmTaxSeriesNo, taken from the exportefaktur ui package,
 * and adds it to the main frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmTaxSeriesNoAction;
import com.galdenix.bee.exportefaktur.ui.FrmTaxSeriesNo;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class  FrmTaxSeriesNoActionImpl extends FrmTaxSeriesNoAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmTaxSeriesNo());
      }
    }
