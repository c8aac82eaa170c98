/*
 * Imports opening fixed assets from a spreadsheet: rows with the same transaction number form one
 * FATrans (header from the first row, one detail line per row; see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FATrans;
import com.galdenix.lib.dx.BTrans;

public class FrmBegBalFAXLS extends BXLSImportFrame {

    public FrmBegBalFAXLS() {
        super("Import Saldo Awal Aktiva | Master", "183107");
    }

    @Override
    protected BTrans createTrans() {
        return new FATrans("BB");
    }
}
