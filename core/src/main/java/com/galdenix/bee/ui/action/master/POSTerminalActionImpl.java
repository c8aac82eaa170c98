/*
 * Builds a new FrmPOSMaster whenever the action fires and passes it to the main frame's
 * addInternalFrame, one instance per event.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmPOSMaster;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.POSTerminalAction;

import java.awt.event.ActionEvent;

public class POSTerminalActionImpl extends POSTerminalAction{

    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmPOSMaster());
    }
}
