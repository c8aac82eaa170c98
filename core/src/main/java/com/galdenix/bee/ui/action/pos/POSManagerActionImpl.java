/*
 * Adds a newly constructed FrmPOSMgr window to the main frame as an internal frame each time the
 * action fires, with no precondition check.
 */
package com.galdenix.bee.ui.action.pos;

import com.galdenix.bee.ui.FrmPOSMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.POSManagerAction;

import java.awt.event.ActionEvent;

public class POSManagerActionImpl extends POSManagerAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPOSMgr());
    }
}
