/*
 * Imports cheques and giros from a spreadsheet: one new Cbg row per spreadsheet row (see
 * BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cbg;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmCbgImport extends BXLSImportFrame {

    public FrmCbgImport() {
        super("Import Cek / Giro | Master", "189113");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(Cbg.class);
    }
}
