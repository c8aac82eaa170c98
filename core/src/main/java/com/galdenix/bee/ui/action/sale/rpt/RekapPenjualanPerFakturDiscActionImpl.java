package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapPenjualanPerFakturDisc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapPenjualanPerFakturDiscAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapPenjualanPerFakturDisc as an internal frame of the main window.
 */
public class RekapPenjualanPerFakturDiscActionImpl extends RekapPenjualanPerFakturDiscAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPenjualanPerFakturDisc());
    }
}
