/*
 * Builds a receipt from a sale in two steps. generatePiutang loads the sale and fills the master
 * record plus one SALE detail line for the sale total. generateDP then adds a negative DP line for
 * any down payment found by reference number. Both write into detail set 0, so a sale of 1000 with
 * a down payment of 300 gives lines of 1000 and -300, a net 700.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.lib.BHelp;

import java.math.BigDecimal;

public class RcvTransRent extends RcvTrans {

    public void generatePiutang(SaleTrans saleTrans, String saleno, BigDecimal excrate) throws Exception {
        saleTrans.LoadID(saleno);
        // Each call starts a new receipt (its old rows cleared), so each one's Save posts.
        New();
        getDataSetMaster().setString("rcvno", "AUTO");
        getDataSetMaster().setString("rcvtype", "RCV");
        getDataSetMaster().setDate("rcvdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("bpid", saleTrans.getDataSetMaster().getString("custid"));
        getDataSetMaster().setString("crcid", saleTrans.getDataSetMaster().getString("crcid"));
        getDataSetMaster().setBigDecimal("excrate", excrate);
        if (saleTrans.getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
            getDataSetMaster().setBoolean("isautogen", true);
        } else {
            getDataSetMaster().setBoolean("isautogen", false);
        }
        this.getDetail(0).New();
        this.getDataSetDetail(0).setString("reftype", "SALE");
        this.getDataSetDetail(0).setString("refno", saleTrans.getDataSetMaster().getString("saleno"));
        this.getDataSetDetail(0).setString("crcid", saleTrans.getDataSetMaster().getString("crcid"));
        this.getDataSetDetail(0).setBigDecimal("excrate", saleTrans.getDataSetMaster().getBigDecimal("excrate"));
        // The SALE line takes the whole sale total as its paid amount, in the sale's own currency
        // and exchange rate.
        this.getDataSetDetail(0).setBigDecimal("spaidamt", saleTrans.getDataSetMaster().getBigDecimal("total"));
        this.getDataSetDetail(0).setString("reftype", "SALE");
        this.getDataSetDetail(0).setString("spaidnote", "Penjualan " + saleTrans.getDataSetMaster().getString("saleno"));
        this.getDataSetDetail(0).
                post();
        // Detail 1 gets a new row and is then emptied, which leaves it with no rows.
        this.getDetail(1).New();
        this.getDataSetDetail(1).emptyAllRows();

    }

    public void generateDP(DPTransBL dPTransBL, String refno) throws Exception {
        dPTransBL.Load("refno = " + BHelp.QuoteSingle(refno));
        // If the DP load finds no row with a dpid, nothing is added and the receipt keeps only its
        // SALE line.
        if (!dPTransBL.getDataSet().isNull("dpid")) {
            getDataSetDetail(0).insertRow(false);
            getDataSetDetail(0).setString("reftype", "DP");
            getDataSetDetail(0).setString("refno", ""
                    + dPTransBL.getDataSet().getLong("dpid"));
            // The amount is negated so that the down payment lowers the receipt total.
            getDataSetDetail(0).setBigDecimal("spaidamt", dPTransBL.getDataSet().getBigDecimal("dpamt").negate());
            getDataSetDetail(0).setString("crcid", dPTransBL.getDataSet().getString("crcid"));
            getDataSetDetail(0).setBigDecimal("excrate", dPTransBL.getDataSet().getBigDecimal("excrate"));
            getDataSetDetail(0).setString("spaidnote", "Uang Muka#"
                    + dPTransBL.getDataSet().getLong("dpid"));
            getDataSetDetail(0).post();
        }
    }
}
