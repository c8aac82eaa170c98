/*
 * Menu action that constructs a new FrmRptEfisiensiMfg report screen each time and opens it inside
 * the main window.
 */
package com.galdenix.bee.ui.action.mfg.rpt;

import com.galdenix.bee.ui.FrmRptEfisiensiMfg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.rpt.RptEfisiensiMfgAction;

import java.awt.event.ActionEvent;

public class RptEfisiensiMfgActionImpl extends RptEfisiensiMfgAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Depends on getMainFrame finding a displayable main window rather than returning null.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptEfisiensiMfg());
    }
}
