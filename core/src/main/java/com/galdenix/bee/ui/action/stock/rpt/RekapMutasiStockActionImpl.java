/*
 * Builds a new FrmRptRekapStockTransfer on each action event and adds it to the main frame as an
 * internal frame, with no factory and no constructor arguments passed.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptRekapStockTransfer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RekapMutasiStockAction;

import java.awt.event.ActionEvent;

public class RekapMutasiStockActionImpl extends RekapMutasiStockAction {

    public RekapMutasiStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapStockTransfer());
    }
}
