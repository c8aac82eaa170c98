/*
 * Report action that opens a new FrmRptCashTransfer inside the main frame each time it fires; the
 * event argument is not read.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmRptCashTransfer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.MutasiKasLaporanAction;

import java.awt.event.ActionEvent;

public class MutasiKasLaporanActionImpl extends MutasiKasLaporanAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptCashTransfer());
    }
}
