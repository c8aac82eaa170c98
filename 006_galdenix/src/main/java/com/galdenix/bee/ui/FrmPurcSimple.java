/*
 * Purchase form used by the sample-data generator. After doNew, new_ValueGenerator fills a
 * purchase with random values (date, vendor, term, warehouse and one to five item lines) and
 * NewImportGenerator fills it from a purchase order instead; doSave saves it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.datagenerator.DataRandom;

/**
 * Form Pembelian (generator data)
 */
public class FrmPurcSimple extends FrmPurc {

    public FrmPurcSimple() {
        super();
    }

    public void new_ValueGenerator() throws Exception {
        DataRandom rand = DataRandom.getInstance();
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
            trans.getDataSetDetail().setString("itemid", rand.getRandItemID("PO"));
            trans.getDataSetDetail().setBigDecimal("qty", rand.getRandValBD(10));
            trans.getDataSetDetail().setBigDecimal("listprice", rand.getRandValBD(100).movePointRight(3));
            trans.getDataSetDetail().post();
        }
    }

    /** Fills the purchase from purchase order pono, on that order's vendor as Import_PO asks. */
    public void NewImportGenerator(String pono) throws Exception {
        POTrans po = new POTrans();
        po.LoadID(pono);
        trans.getDataSetMaster().setString("vendorid", po.getDataSetMaster().getString("vendorid"));
        ((PurcTrans) trans).Import_PO(pono);
    }
}
