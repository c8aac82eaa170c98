/*
 * Each time the action fires, it builds a new FrmRptStockTransfer with the argument "KANVAS" and
 * adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptStockTransfer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RptMuatKanvasAction;

import java.awt.event.ActionEvent;

public class RptMuatKanvasActionImpl extends RptMuatKanvasAction {

    public RptMuatKanvasActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Unlike the mutation report action, which uses the no-argument constructor of the same
        // window class, this call passes the "KANVAS" string.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptStockTransfer("KANVAS"));
    }
}
