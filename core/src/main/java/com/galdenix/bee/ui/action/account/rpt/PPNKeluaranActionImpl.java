/*
 * Action that adds a FrmRptPajakKeluaran report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptPajakKeluaran;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.PPNKeluaranAction;

import java.awt.event.ActionEvent;

public class PPNKeluaranActionImpl extends PPNKeluaranAction {

    public PPNKeluaranActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh FrmRptPajakKeluaran is constructed on every call and then handed to the main
        // frame.
        ScreenManager.getMainFrame().
                addInternalFrame(new
                                 FrmRptPajakKeluaran());
    }

}
