/*
 * Sales form used by the sample-data generator: doNew starts a bare sale
 * (SaleTrans.NewGenerator), new_ValueGenerator fills it with random values and
 * NewImportGenerator fills it from a sales order instead; doSave saves it.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.FrmTransBase;
import com.galdenix.lib.dbswing.BdbState;

/**
 * Form Penjualan (generator data)
 */
public class FrmSaleSimple extends FrmTransBase {

    public FrmSaleSimple() {
        super("Penjualan", "815005", new SaleTrans(), "saleno", "SALE_RPT", "saleno", "saledate", "custid",
                "termtype", "docno", "salenote");
    }

    @Override
    public void doNew() {
        ((SaleTrans) trans).NewGenerator();
        state.setState(BdbState.stNEW);
    }

    public void new_ValueGenerator() throws Exception {
        ((SaleTrans) trans).new_ValueGenerator();
    }

    /** Fills the sale from sales order sono. */
    public void NewImportGenerator(String sono) throws Exception {
        ((SaleTrans) trans).New_ImportGenerator(sono);
    }
}
