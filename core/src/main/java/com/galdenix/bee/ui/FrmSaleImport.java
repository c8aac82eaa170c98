/*
 * Imports sales invoices from a spreadsheet: rows with the same transaction number form one
 * SaleTrans (header from the first row, one detail line per row; see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.lib.dx.BTrans;

public class FrmSaleImport extends BXLSImportFrame {

    public FrmSaleImport() {
        super("Import Penjualan | Master", "189111");
    }

    @Override
    protected BTrans createTrans() {
        return new SaleTrans();
    }
}
