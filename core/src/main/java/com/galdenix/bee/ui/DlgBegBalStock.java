/*
 * Beginning stock balance entry: the "BEG" stock adjustment with its item rows.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SAdjTrans;

/**
 * Dialog Saldo Awal Stok
 */
public class DlgBegBalStock extends DlgTransEdit {

    public DlgBegBalStock(SAdjTrans sadjtrans) {
        super("Saldo Awal Stok", sadjtrans, true, "sadjno", "sadjdate", "branchid", "sadjnote");
    }
}
