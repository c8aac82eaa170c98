/*
 * Takes the down payment paid to a vendor with a purchase or purchase order: method, cash account,
 * currency, amount, date, reference, giro and note of the down payment row.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataRow;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BTrans;

import java.math.BigDecimal;

/**
 * Uang Muka Pembelian
 */
public class DlgPaymentDP extends DlgRowEdit {

    private static DlgPaymentDP singleton = null;
    private BTrans trans;
    private String dateColumn = "purcdate";

    public DlgPaymentDP() {
        super("Uang Muka Pembelian", "paidamt", "mtd", "cashid", "crcid", "paidamt", "dpdate", "refno", "cbgid", "note");
    }

    public static synchronized DlgPaymentDP getInstance() {
        if (singleton == null) {
            singleton = new DlgPaymentDP();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }

    public void setBTrans(BTrans trans) {
        this.trans = trans;
    }

    /** Master date column of the transaction; the down payment date defaults to it. */
    public void setDateColumn(String dateColumn) {
        this.dateColumn = dateColumn;
    }

    @Override
    public void setDataset(DataRow row, boolean isEdit, BigDecimal over) {
        if (trans != null && row.isNull("dpdate")) {
            row.setDate("dpdate", trans.getDataSetMaster().getDate(dateColumn));
        }
        super.setDataset(row, isEdit, over);
    }
}
