/*
 * Report action that opens a new FrmKasLapPenerimaanPiutang inside the main frame each time it
 * fires. The form's name differs from the action's name, and the event argument is not read.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmKasLapPenerimaanPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.RptDetailPenerimaanPembayaranAction;

import java.awt.event.ActionEvent;

public class RptDetailPenerimaanPembayaranActionImpl extends RptDetailPenerimaanPembayaranAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKasLapPenerimaanPiutang());
    }
}
