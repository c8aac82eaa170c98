/*
 * Adds a newly constructed FrmPOSPanel window to the main frame as an internal frame on every
 * action event, without any check first.
 */
package com.galdenix.bee.ui.action.pos;

import com.galdenix.bee.ui.FrmPOSPanel;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.POSPanelAction;

import java.awt.event.ActionEvent;

public class POSPanelActionImpl extends POSPanelAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPOSPanel());        
    }
}
