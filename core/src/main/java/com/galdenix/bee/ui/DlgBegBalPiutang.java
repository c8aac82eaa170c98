/*
 * Beginning receivable entry: a sale of type "B" whose one line carries the amount owed.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SaleTrans;

/**
 * Dialog Saldo Awal Piutang
 */
public class DlgBegBalPiutang extends DlgTransEdit {

    public DlgBegBalPiutang(SaleTrans sale) {
        super("Saldo Awal Piutang", sale, true, "saleno", "saledate", "custid", "crcid", "branchid",
                "docno", "salenote");
    }
}
