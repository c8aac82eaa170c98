/*
 * On every action event, builds a new FrmRptPoinStock and hands it to the main frame as an
 * internal frame. The object id and null icon come from FrmRptPoinStockAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRptPoinStockAction;
import com.galdenix.bee.poincore.ui.rpt.FrmRptPoinStock;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptPoinStockActionImpl extends FrmRptPoinStockAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPoinStock());
    }

}
