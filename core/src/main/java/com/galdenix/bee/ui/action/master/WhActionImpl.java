/*
 * Opens a newly constructed FrmWh inside the main window via addInternalFrame each time the action
 * fires; the event is ignored.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmWh;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.WhAction;

import java.awt.event.ActionEvent;

public class WhActionImpl extends WhAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmWh());
    }

}
