/*
 * Imports purchase invoices from a spreadsheet: rows with the same transaction number form one
 * PurcTrans (header from the first row, one detail line per row; see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.lib.dx.BTrans;

public class FrmPurcImport extends BXLSImportFrame {

    public FrmPurcImport() {
        super("Import Pembelian | Master", "189106");
    }

    @Override
    protected BTrans createTrans() {
        return new PurcTrans();
    }
}
