/*
 * Imports opening account balances from a spreadsheet: one new BegBal row per spreadsheet row (see
 * BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BegBal;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmBegBalAccXLS extends BXLSImportFrame {

    public FrmBegBalAccXLS() {
        super("Import Saldo Awal Akun | Master", "183101");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(BegBal.class);
    }
}
