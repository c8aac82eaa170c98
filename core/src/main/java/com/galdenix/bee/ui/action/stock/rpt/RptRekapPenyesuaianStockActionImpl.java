/*
 * Creates a new FrmRptPenyesuaianStockRekap whenever the action fires and adds it to the main
 * frame as an internal frame; it is the summary counterpart of the single adjustment report
 * action.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptPenyesuaianStockRekap;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RptRekapPenyesuaianStockAction;

import java.awt.event.ActionEvent;

public class RptRekapPenyesuaianStockActionImpl
    extends RptRekapPenyesuaianStockAction {

    public RptRekapPenyesuaianStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPenyesuaianStockRekap());
    }
}
