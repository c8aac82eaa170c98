/*
 * Menu action that opens the transit-in detail report form, FrmRptDetailTransferStock, inside the
 * main window as an internal frame.
 */
package com.galdenix.bee.transit.action;

import com.galdenix.bee.transit.ui.FrmRptDetailTransferStock;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the transit-in detail report.
 */
public class RptDetailTransferStockAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each call builds a fresh report form.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailTransferStock());
    }

}
