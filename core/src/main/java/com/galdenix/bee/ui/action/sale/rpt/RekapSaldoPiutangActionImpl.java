package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapSaldoPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapSaldoPiutangAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapSaldoPiutang as an internal frame of the main window.
 */
public class RekapSaldoPiutangActionImpl extends RekapSaldoPiutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapSaldoPiutang());
    }
}
