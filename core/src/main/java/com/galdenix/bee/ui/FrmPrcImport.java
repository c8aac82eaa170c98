/*
 * Imports prices from a spreadsheet: one new Prc row (item, price level, currency) per
 * spreadsheet row (see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Prc;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmPrcImport extends BXLSImportFrame {

    public FrmPrcImport() {
        super("Import Harga | Master", "189105");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(Prc.class);
    }
}
