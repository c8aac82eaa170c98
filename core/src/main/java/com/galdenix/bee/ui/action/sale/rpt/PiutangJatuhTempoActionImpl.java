package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRkpPiutangJthTempo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.PiutangJatuhTempoAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRkpPiutangJthTempo as an internal frame of the main window.
 */
public class PiutangJatuhTempoActionImpl extends PiutangJatuhTempoAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpPiutangJthTempo());
    }
}
