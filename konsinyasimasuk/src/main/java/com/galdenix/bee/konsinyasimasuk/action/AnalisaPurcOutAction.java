/*
 * Opens a new FrmAnalisaPurcOut inside the main frame each time the action fires.
 */
package com.galdenix.bee.konsinyasimasuk.action;

import com.galdenix.bee.konsinyasimasuk.ui.FrmAnalisaPurcOut;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the purchase of sold consignment-in goods.
 */
public class AnalisaPurcOutAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is not read; a fresh form is built on every call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmAnalisaPurcOut());
    }

}
