/*
 * Imports business partners from a spreadsheet: one new BP row per spreadsheet row (see
 * BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmBPImport extends BXLSImportFrame {

    public FrmBPImport() {
        super("Import Business Partner | Master", "189101");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(BP.class);
    }
}
