/*
 * Action that builds a new FrmBCodeFix on each call and hands it to addInternalFrame on the main
 * frame from ScreenManager.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBCodeFix;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BarcodeFixAction;

import java.awt.event.ActionEvent;

public class BarcodeFixActionImpl extends BarcodeFixAction {

    /**
     * Adds nothing beyond the superclass setup.
     */
    public BarcodeFixActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBCodeFix());
    }

}
