/*
 * Opens a new FrmRptRkpKonsinyasi inside the main frame each time the action fires.
 */
package com.galdenix.bee.konsinyasimasuk.action;

import com.galdenix.bee.konsinyasimasuk.ui.FrmRptRkpKonsinyasi;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the consignment-in remaining balance report.
 */
public class RptRkpKonsinyasiAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is not read; a fresh report form is built on every call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpKonsinyasi());
    }

}
