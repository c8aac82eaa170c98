/*
 * Imports business-partner addresses from a spreadsheet: one new BPAddress row per spreadsheet row
 * (see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPAddress;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmAddrImport extends BXLSImportFrame {

    public FrmAddrImport() {
        super("Import Alamat | Master", "189109");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(BPAddress.class);
    }
}
