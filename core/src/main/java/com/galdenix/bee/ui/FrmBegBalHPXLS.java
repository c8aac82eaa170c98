/*
 * Imports opening receivables (type 0, sales invoices of type "B") or opening payables (type 1,
 * purchase invoices of type "B") from a spreadsheet (see BXLSImportFrame).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.lib.dx.BTrans;

public class FrmBegBalHPXLS extends BXLSImportFrame {

    /**
     * 0 = piutang (receivables), 1 = hutang (payables).
     */
    private final int type;

    public FrmBegBalHPXLS(int type) {
        super(type == 1 ? "Import Saldo Awal Hutang | Master" : "Import Saldo Awal Piutang | Master",
                type == 1 ? "183111" : "183121");
        this.type = type;
    }

    @Override
    protected BTrans createTrans() {
        return type == 1 ? new PurcTrans() : new SaleTrans();
    }

    @Override
    protected void newTrans(BTrans trans) {
        trans.New();
        if (type == 1) {
            ((PurcTrans) trans).setPurctype("B");
        } else {
            ((SaleTrans) trans).setSaletype("B");
        }
    }
}
