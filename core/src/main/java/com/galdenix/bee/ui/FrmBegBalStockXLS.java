/*
 * Imports opening stock from a spreadsheet: rows with the same transaction number form one
 * SAdjTrans (header from the first row, one detail line per row; see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.lib.dx.BTrans;

public class FrmBegBalStockXLS extends BXLSImportFrame {

    public FrmBegBalStockXLS() {
        super("Import Saldo Awal Stock | Master", "183106");
    }

    @Override
    protected BTrans createTrans() {
        return new SAdjTrans("BEG");
    }
}
