/*
 * Imports the chart of accounts from a spreadsheet: one new Acc row per spreadsheet row (see
 * BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Acc;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmAccImport extends BXLSImportFrame {

    public FrmAccImport() {
        super("Import Akun | Master", "189102");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(Acc.class);
    }
}
