package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapPenjualanHarian;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapPenjualanHarianAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapPenjualanHarian as an internal frame of the main window.
 */
public class RekapPenjualanHarianActionImpl extends RekapPenjualanHarianAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPenjualanHarian());
    }
}
