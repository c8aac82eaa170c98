/*
 * Sales order form used by the sample-data generator. After doNew, new_ValueGenerator fills an
 * order with random values (date, customer, term, warehouse and one to five item lines); doSave
 * saves it.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.ui.FrmTransBase;

/**
 * Form Pesanan Penjualan (generator data)
 */
public class FrmSOSimple extends FrmTransBase {

    public FrmSOSimple() {
        super("Pesanan Penjualan", "815002", new SOTrans(), "sono", "SO_RPT", "sono", "sodate", "custid",
                "termtype", "custpono", "docno");
    }

    public void new_ValueGenerator() throws Exception {
        DataRandom rand = DataRandom.getInstance();
        String custid = rand.getRandCustID();
        trans.getDataSetMaster().setDate("sodate", rand.getRandDate());
        trans.getDataSetMaster().setString("custid", custid);
        trans.getDataSetMaster().setString("termtype", rand.getRandTermtype(custid));
        trans.getDataSetMaster().setString("whid", rand.getRandWHID());
        int lines = rand.getRandValBD(5).intValue();
        for (int i = 0; i < lines; i++) {
            // appended as the grid appends a line, so the line listeners number and fill it
            trans.getDataSetDetail().last();
            trans.getDataSetDetail().insertRow(false);
            trans.getDataSetDetail().setString("itemid", rand.getRandItemID("SO"));
            trans.getDataSetDetail().setBigDecimal("qty", rand.getRandValBD(10));
            // the order's warehouse: a new company has no default one, and the sales imported from
            // the order take their goods from the lines' warehouse
            trans.getDataSetDetail().setString("whid", trans.getDataSetMaster().getString("whid"));
            trans.getDataSetDetail().post();
        }
    }
}
