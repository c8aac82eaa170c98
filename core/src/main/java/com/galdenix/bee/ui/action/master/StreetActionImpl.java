/*
 * Opens a newly constructed FrmStreet inside the main window via addInternalFrame each time the
 * action fires; the event is ignored.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmStreet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.StreetAction;

import java.awt.event.ActionEvent;

public class StreetActionImpl extends StreetAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmStreet());
    }

}
