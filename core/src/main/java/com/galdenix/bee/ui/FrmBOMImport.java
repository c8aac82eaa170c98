/*
 * Imports bills of material from a spreadsheet: rows with the same transaction number form one
 * BomTrans (header from the first row, one detail line per row; see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BomTrans;
import com.galdenix.lib.dx.BTrans;

public class FrmBOMImport extends BXLSImportFrame {

    public FrmBOMImport() {
        super("Import BOM | Produksi", "610001");
    }

    @Override
    protected BTrans createTrans() {
        return new BomTrans();
    }
}
