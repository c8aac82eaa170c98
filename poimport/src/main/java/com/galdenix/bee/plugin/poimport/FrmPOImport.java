/*
 * Imports purchase orders from a spreadsheet: rows with the same transaction number form one
 * POTrans (header from the first row, one detail line per row; see BXLSImportFrame).
 */
package com.galdenix.bee.plugin.poimport;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.ui.BXLSImportFrame;
import com.galdenix.lib.dx.BTrans;

public class FrmPOImport extends BXLSImportFrame {

    public FrmPOImport() {
        super("Import PO", "POI1001");
    }

    @Override
    protected BTrans createTrans() {
        return new POTrans();
    }
}
