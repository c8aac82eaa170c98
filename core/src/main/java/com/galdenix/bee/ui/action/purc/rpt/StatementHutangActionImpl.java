package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmPembelianStatementHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.StatementHutangAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmPembelianStatementHutang as an internal frame of the main window.
 */
public class StatementHutangActionImpl extends StatementHutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPembelianStatementHutang());
    }
}
