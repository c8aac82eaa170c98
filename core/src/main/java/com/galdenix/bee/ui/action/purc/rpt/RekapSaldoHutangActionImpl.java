package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptRekapSaldoHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.RekapSaldoHutangAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptRekapSaldoHutang as an internal frame of the main window.
 */
public class RekapSaldoHutangActionImpl extends RekapSaldoHutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapSaldoHutang());
    }
}
