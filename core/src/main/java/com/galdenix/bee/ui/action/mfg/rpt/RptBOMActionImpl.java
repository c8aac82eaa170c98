/*
 * Menu action that opens a new FrmRptBOM report screen as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.mfg.rpt;

import com.galdenix.bee.ui.FrmRptBOM;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.rpt.RptBOMAction;

import java.awt.event.ActionEvent;

public class RptBOMActionImpl extends RptBOMAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new FrmRptBOM is built on each call, and the main window must already be displayable.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptBOM());
    }
}
