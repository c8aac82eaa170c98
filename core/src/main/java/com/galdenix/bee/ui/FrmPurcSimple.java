/*
 * Purchase form used by the sample-data generator. After doNew, new_ValueGenerator fills a
 * purchase with random values (date, vendor, term, warehouse and one to five item lines at the
 * item's price, as POTrans.new_ValueGenerator prices an order line) and NewImportGenerator fills it
 * from a purchase order instead, on a random date; doSave saves it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import java.math.BigDecimal;

/**
 * Form Pembelian (generator data)
 */
public class FrmPurcSimple extends FrmPurc {

    public FrmPurcSimple() {
        super();
    }

    public void new_ValueGenerator() throws Exception {
        DataRandom rand = DataRandom.getInstance();
        Prc prc = new Prc();
        String vendorid = rand.getRandVendorID();
        trans.getDataSetMaster().setDate("purcdate", rand.getRandDate());
        trans.getDataSetMaster().setString("vendorid", vendorid);
        trans.getDataSetMaster().setString("termtype", rand.getRandTermtype(vendorid));
        trans.getDataSetMaster().setString("whid", rand.getRandWHID());
        int lines = rand.getRandValBD(5).intValue();
        for (int i = 0; i < lines; i++) {
            // appended as the grid appends a line, so the line listeners number and fill it
            trans.getDataSetDetail().last();
            trans.getDataSetDetail().insertRow(false);
            String itemid = rand.getRandItemID("PO");
            trans.getDataSetDetail().setString("itemid", itemid);
            trans.getDataSetDetail().setBigDecimal("qty", rand.getRandValBD(10));
            // a random price only when the item has none, as in POTrans.new_ValueGenerator
            BigDecimal harga = prc.findCache("itemid", itemid).getBigDecimal("price1");
            trans.getDataSetDetail().setBigDecimal("listprice", harga.intValue() > 0 ? harga
                    : BigDecimal.valueOf((int) (100000 - (Math.random() * 50000))));
            trans.getDataSetDetail().post();
        }
    }

    /** Names the cash a cash term needs (the form's save checks it), as SaleTrans.new_ValueGenerator names one. */
    @Override
    public void doSave() {
        trans.getDataSetMaster().setString("cashid", "CASH01");
        super.doSave();
    }

    /**
     * Fills the purchase from purchase order pono, on that order's vendor as Import_PO asks, dated
     * at random in the period as SaleTrans.New_ImportGenerator dates a sale.
     */
    public void NewImportGenerator(String pono) throws Exception {
        POTrans po = new POTrans();
        po.LoadID(pono);
        trans.getDataSetMaster().setDate("purcdate", DataRandom.getInstance().getRandDate());
        trans.getDataSetMaster().setString("vendorid", po.getDataSetMaster().getString("vendorid"));
        ((PurcTrans) trans).Import_PO(pono);
    }
}
