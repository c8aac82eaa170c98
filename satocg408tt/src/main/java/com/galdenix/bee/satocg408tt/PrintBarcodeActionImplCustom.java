/*
 * Replaces the print-barcode action so that each trigger opens a new barcode report frame inside
 * the main application window.
 */
package com.galdenix.bee.satocg408tt;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.PrintBarcodeAction;

import java.awt.event.ActionEvent;

public class PrintBarcodeActionImplCustom extends PrintBarcodeAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptBarcodeSatoCustom());
    }
}
