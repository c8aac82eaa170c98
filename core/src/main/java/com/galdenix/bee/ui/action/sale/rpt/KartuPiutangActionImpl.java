package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmKartuPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.KartuPiutangAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmKartuPiutang as an internal frame of the main window.
 */
public class KartuPiutangActionImpl extends KartuPiutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKartuPiutang());
    }
}
