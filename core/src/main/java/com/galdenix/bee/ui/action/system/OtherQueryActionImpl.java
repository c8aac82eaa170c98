/*
 * Opens a newly built FrmCustomQuery inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmCustomQuery;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.OtherQueryAction;

import java.awt.event.ActionEvent;

public class OtherQueryActionImpl extends OtherQueryAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCustomQuery());
    }
}
