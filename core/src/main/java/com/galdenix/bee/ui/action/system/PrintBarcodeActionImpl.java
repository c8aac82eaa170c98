/*
 * Opens a newly built FrmRptBarcode inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmRptBarcode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.PrintBarcodeAction;

import java.awt.event.ActionEvent;

public class PrintBarcodeActionImpl extends PrintBarcodeAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptBarcode());
    }
}
