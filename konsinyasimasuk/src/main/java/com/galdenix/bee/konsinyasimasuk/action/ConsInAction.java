/*
 * Opens a new FrmConsIn inside the main frame each time the action fires.
 */
package com.galdenix.bee.konsinyasimasuk.action;

import com.galdenix.bee.konsinyasimasuk.ui.FrmConsIn;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the consignment-in form.
 */
public class ConsInAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is not read; a fresh form is built on every call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmConsIn());
    }

}
