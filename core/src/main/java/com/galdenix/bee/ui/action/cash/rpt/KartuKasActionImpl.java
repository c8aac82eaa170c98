/*
 * Report action that opens a new FrmKartuKas inside the main frame each time it fires; the event
 * argument is not read.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmKartuKas;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.KartuKasAction;

import java.awt.event.ActionEvent;

public class KartuKasActionImpl extends KartuKasAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKartuKas());
    }
}
