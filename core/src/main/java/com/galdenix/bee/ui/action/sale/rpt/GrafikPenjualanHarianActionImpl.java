package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptGrafikPenjualanHarian;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.GrafikPenjualanHarianAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptGrafikPenjualanHarian as an internal frame of the main window.
 */
public class GrafikPenjualanHarianActionImpl extends GrafikPenjualanHarianAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptGrafikPenjualanHarian());
    }
}
