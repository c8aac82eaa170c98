/*
 * Imports opening cash and bank balances from a spreadsheet: rows with the same transaction number
 * form one CAdjTrans (header from the first row, one detail line per row; see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CAdjTrans;
import com.galdenix.lib.dx.BTrans;

public class FrmBegBalCashXLS extends BXLSImportFrame {

    public FrmBegBalCashXLS() {
        super("Import Saldo Awal Kas | Master", "183105");
    }

    @Override
    protected BTrans createTrans() {
        return new CAdjTrans("BEG");
    }
}
