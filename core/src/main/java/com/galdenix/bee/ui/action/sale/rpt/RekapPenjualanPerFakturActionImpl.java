package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapPenjualanPerFaktur;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapPenjualanPerFakturAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapPenjualanPerFaktur as an internal frame of the main window.
 */
public class RekapPenjualanPerFakturActionImpl extends RekapPenjualanPerFakturAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPenjualanPerFaktur());
    }
}
