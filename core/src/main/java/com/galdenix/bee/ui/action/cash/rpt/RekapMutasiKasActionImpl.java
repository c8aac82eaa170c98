/*
 * Report action that opens a new FrmRptRekapMutasiCash inside the main frame each time it fires;
 * the event argument is not read.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmRptRekapMutasiCash;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.RekapMutasiKasAction;

import java.awt.event.ActionEvent;

public class RekapMutasiKasActionImpl extends RekapMutasiKasAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapMutasiCash());
    }
}
