/*
 * Report action that opens a new FrmRptDP inside the main frame each time it fires; the event
 * argument is not read.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmRptDP;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.RptSaldoUangMukaAction;

import java.awt.event.ActionEvent;

public class RptSaldoUangMukaActionImpl extends RptSaldoUangMukaAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDP());
    }
}
