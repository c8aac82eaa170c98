/*
 * Menu action that constructs a new FrmRptRekapMfg report screen each time and opens it inside the
 * main window.
 */
package com.galdenix.bee.ui.action.mfg.rpt;

import com.galdenix.bee.ui.FrmRptRekapMfg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.rpt.RptRekapMfgAction;

import java.awt.event.ActionEvent;

public class RptRekapMfgActionImpl extends RptRekapMfgAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Depends on getMainFrame finding a displayable main window rather than returning null.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapMfg());
    }
}
