/*
 * Custom print-barcode action: triggering it opens the Argox label form window inside the main
 * frame.
 */
package com.galdenix.bee.argoxdoublerow;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.PrintBarcodeAction;

import java.awt.event.ActionEvent;

@SuppressWarnings({"ClassWithoutLogger", "UseOfSystemOutOrSystemErr"})
public class PrintBarcodeActionImplCustom extends PrintBarcodeAction {
    // Each trigger adds a brand-new FrmRptBarcodeArgox internal frame.
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptBarcodeArgox());
    }

}
