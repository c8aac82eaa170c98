/*
 * Opens a newly constructed FrmShip as an internal frame of the main window on every action event;
 * the event itself is not used.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmShip;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ShipmentAction;

import java.awt.event.ActionEvent;

public class ShipmentActionImpl extends ShipmentAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmShip());
    }

}
