/*
 * Opens a new FrmRptRkpKonsinyasiMasuk inside the main frame each time the action fires.
 */
package com.galdenix.bee.konsinyasimasuk.action;

import com.galdenix.bee.konsinyasimasuk.ui.FrmRptRkpKonsinyasiMasuk;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the consignment-in stock recap.
 */
public class RptRkpKonsinyasiMasukAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is not read; a fresh report form is built on every call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpKonsinyasiMasuk());
    }

}
