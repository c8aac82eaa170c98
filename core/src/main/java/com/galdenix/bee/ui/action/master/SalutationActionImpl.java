/*
 * Opens a newly constructed FrmSalutation as an internal frame of the main window on every action
 * event; the event itself is not used.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmSalutation;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.SalutationAction;

import java.awt.event.ActionEvent;

public class SalutationActionImpl extends SalutationAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmSalutation());
    }

}
