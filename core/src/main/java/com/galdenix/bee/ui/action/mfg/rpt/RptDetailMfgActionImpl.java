/*
 * Menu action that constructs a new FrmRptDetailMfg report screen and adds it to the main window.
 */
package com.galdenix.bee.ui.action.mfg.rpt;

import com.galdenix.bee.ui.FrmRptDetailMfg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.rpt.RptDetailMfgAction;

import java.awt.event.ActionEvent;

public class RptDetailMfgActionImpl extends RptDetailMfgAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Expects the main window to be open, because getMainFrame returns null until a
        // displayable MyFrame exists.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailMfg());
    }
}
