package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRata2PenjualanperItemperBulan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.Rata2PenjualanPerItemPerBulanAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRata2PenjualanperItemperBulan as an internal frame of the main window.
 */
public class Rata2PenjualanPerItemPerBulanActionImpl extends Rata2PenjualanPerItemPerBulanAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRata2PenjualanperItemperBulan());
    }
}
