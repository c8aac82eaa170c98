/*
 * When the action fires, creates a new FrmRptDetailPembelianFA report form and adds it to the
 * ScreenManager main frame as an internal frame, so every invocation opens a fresh form.
 */
package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptDetailPembelianFA;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.DetailPembelianFAAction;

import java.awt.event.ActionEvent;

public class DetailPembelianFAActionImpl extends DetailPembelianFAAction {
    public DetailPembelianFAActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame()
            .addInternalFrame(new FrmRptDetailPembelianFA());
    }
}
