/*
 * Builds a new FrmRptStockTransfer with its no-argument constructor on each action event and adds
 * it to the main frame as an internal frame; the canvas report action passes "KANVAS" instead.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptStockTransfer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.MutasiStockLaporanAction;

import java.awt.event.ActionEvent;

public class MutasiStockLaporanActionImpl extends MutasiStockLaporanAction {

    public MutasiStockLaporanActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptStockTransfer());
    }
}
