/*
 * Imports opening down payments of customers (type 1, receipts) or of suppliers (type 0,
 * payments) from a spreadsheet (see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.lib.dx.BTrans;

public class FrmBegBalDPXLS extends BXLSImportFrame {

    /**
     * 0 = supplier, 1 = customer.
     */
    private final int type;

    public FrmBegBalDPXLS(int type) {
        super(type == 1 ? "Import Saldo Awal DP Customer | Master" : "Import Saldo Awal DP Supplier | Master",
                type == 1 ? "183131" : "183130");
        this.type = type;
    }

    @Override
    protected BTrans createTrans() {
        return type == 1 ? new RcvTrans() : new PayTrans();
    }
}
