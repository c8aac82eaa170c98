/*
 * Creates a new FrmRptTotalNilaiStock whenever the action fires and adds it directly to the main
 * frame as an internal frame, with no factory step and no constructor arguments.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptTotalNilaiStock;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.TotalNilaiStockAction;

import java.awt.event.ActionEvent;

public class TotalNilaiStockActionImpl extends TotalNilaiStockAction {

    public TotalNilaiStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptTotalNilaiStock());
    }
}
