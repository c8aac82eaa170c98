/*
 * Report action that opens a new FrmRptArusKas inside the main frame each time it fires; the event
 * argument is not read.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmRptArusKas;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.RekapArusKasAction;

import java.awt.event.ActionEvent;

public class RekapArusKasActionImpl extends RekapArusKasAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptArusKas());
    }
}
