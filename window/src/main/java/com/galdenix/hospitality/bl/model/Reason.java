/*
 * Defines the reason table keyed by reasonno, with columns for the bill, transaction type,
 * transaction number and reason text. The dataset is built from these columns and opened empty in
 * the constructor, so nothing is read until a load.
 */
package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Reasons given for cancelling menus and voiding bills.
 */
public class Reason extends BTable {

    public Reason() {
        super(DM.getInstance(), "reason", "reasonno");
        Column[] cols = {
            new Column("reasonno", "No. Alasan", Variant.STRING),
            new Column("billno", "No. Bill", Variant.STRING),
            new Column("transtype", "Jenis", Variant.STRING),
            new Column("transno", "No. Transaksi", Variant.STRING),
            new Column("reason", "Alasan", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }
}
