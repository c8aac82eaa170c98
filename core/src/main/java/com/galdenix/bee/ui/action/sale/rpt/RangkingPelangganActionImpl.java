package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRangkingPelanggan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RangkingPelangganAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRangkingPelanggan as an internal frame of the main window.
 */
public class RangkingPelangganActionImpl extends RangkingPelangganAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRangkingPelanggan());
    }
}
