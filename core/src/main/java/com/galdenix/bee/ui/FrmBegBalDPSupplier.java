/*
 * Beginning down payments to vendors: payments of type "DP" with reference "BEG", the vendor's
 * down payment balance in their line.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PayTrans;

/**
 * Saldo Awal Uang Muka Supplier
 */
public class FrmBegBalDPSupplier extends FrmTransBase {

    private static final String OBJID = "183130";

    public FrmBegBalDPSupplier() {
        super("Saldo Awal Uang Muka Supplier", OBJID, new PayTrans(), "payno", null, "payno", "paydate",
                "bpid", "crcid", "branchid", "paynote");
    }

    @Override
    public void doNew() {
        super.doNew();
        trans.getDataSetMaster().setString("paytype", "DP");
        trans.getDataSetMaster().setString("reftype", "BEG");
    }
}
