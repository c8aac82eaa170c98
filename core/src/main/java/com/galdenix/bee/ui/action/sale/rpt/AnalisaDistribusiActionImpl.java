package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptAnalisaDistribusi;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.AnalisaDistribusiAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptAnalisaDistribusi as an internal frame of the main window.
 */
public class AnalisaDistribusiActionImpl extends AnalisaDistribusiAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptAnalisaDistribusi());
    }
}
