/*
 * Beginning cash balance entry: the "BEG" cash adjustment of one cash account.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CAdjTrans;

/**
 * Dialog Saldo Awal Kas
 */
public class DlgBegBalCash extends DlgTransEdit {

    public DlgBegBalCash(CAdjTrans cadjtrans) {
        super("Saldo Awal Kas", cadjtrans, false, "cadjno", "cadjdate", "cashid", "branchid", "cadjamt",
                "cadjnote");
    }
}
