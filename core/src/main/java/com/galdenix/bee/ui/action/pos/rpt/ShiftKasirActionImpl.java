/*
 * Opens the FrmRptPoSSes report window inside the main frame whenever the action fires,
 * constructing a new instance on each invocation.
 */
package com.galdenix.bee.ui.action.pos.rpt;

import com.galdenix.bee.ui.FrmRptPoSSes;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.rpt.ShiftKasirAction;

import java.awt.event.ActionEvent;

public class ShiftKasirActionImpl extends ShiftKasirAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPoSSes());
    }
}
