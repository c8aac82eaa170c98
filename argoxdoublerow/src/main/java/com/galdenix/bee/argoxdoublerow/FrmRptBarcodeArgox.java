/*
 * Replaces the base print frame's Argox step: each call builds a fresh ArgoxDesainerCustom from
 * the chosen setting, gives it the start column and the item, then either prints or only writes
 * the text preview.
 */
package com.galdenix.bee.argoxdoublerow;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.ui.FrmRptBarcode;

/**
 * The barcode print frame, printing Argox labels in two rows (ArgoxDesainerCustom).
 */
public class FrmRptBarcodeArgox extends FrmRptBarcode {

    @Override
    protected void argoxBarcode(Barcode setting, BarcodeItem item, int startCol, boolean print) {
        ArgoxDesainerCustom argox = new ArgoxDesainerCustom(setting);
        argox.setSTART_COL(startCol);
        argox.setBarcodeItem(item);
        if (print) {
            argox.printBarcode();
        } else {
            argox.testPreviewText();
        }
    }
}
