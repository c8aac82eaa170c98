/*
 * Imports item groups from a spreadsheet: one new ItGrp row per spreadsheet row (see
 * BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItGrp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmItGrpImport extends BXLSImportFrame {

    public FrmItGrpImport() {
        super("Import Group Item | Master", "189103");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(ItGrp.class);
    }
}
