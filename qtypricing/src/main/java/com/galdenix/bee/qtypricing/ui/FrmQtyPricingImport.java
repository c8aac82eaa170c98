/*
 * Imports quantity prices from a spreadsheet: one new QtyPrice row per spreadsheet row (see
 * BXLSImportFrame).
 */
package com.galdenix.bee.qtypricing.ui;

import com.galdenix.bee.qtypricing.bl.QtyPrice;
import com.galdenix.bee.ui.BXLSImportFrame;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmQtyPricingImport extends BXLSImportFrame {

    public FrmQtyPricingImport() {
        super("Import Harga per Qty | Master", "189105");
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(QtyPrice.class);
    }
}
