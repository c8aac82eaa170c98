package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptStatementPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.StatementPiutangAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptStatementPiutang as an internal frame of the main window.
 */
public class StatementPiutangActionImpl extends StatementPiutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptStatementPiutang());
    }
}
