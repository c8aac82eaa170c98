/*
 * Report action that opens a new FrmLapKasPembayaranHutang inside the main frame each time it
 * fires; the event argument is not read.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmLapKasPembayaranHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.RptPembayaranHutangAction;

import java.awt.event.ActionEvent;

public class RptPembayaranHutangActionImpl extends RptPembayaranHutangAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmLapKasPembayaranHutang());
    }
}
