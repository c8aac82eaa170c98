/*
 * Imports items from a spreadsheet: one new Item row per spreadsheet row (see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmItemImport extends BXLSImportFrame {

    public FrmItemImport() {
        super("Import Item | Master", "189104");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(Item.class);
    }
}
