package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cash side of payments and giros: a payment of two purchases pays them and takes its amount
 * off the cash account, its void gives both back; a giro received moves the bank only when it
 * clears, and undoing the clearing takes the move back; a down payment to a vendor is listed, a
 * payment using it uses it up and that payment's void frees it again; so is a customer's down
 * payment (a DP receipt) by a receipt of a sale.
 */
public class PaymentCashTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V05", "Pemasok bayar", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V05", "IDR", "R", true);
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, active) VALUES (?, ?, 'IDR', 'C', true)", "KP1", "Kas bayar");
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, active) VALUES (?, ?, 'IDR', 'B', true)", "BG1", "Bank giro");
        for (String[] p : new String[][] {{"PURCP1", "3000"}, {"PURCP2", "4500"}}) {
            CompanyData.insert("INSERT INTO purc (purcno, vendorid, crcid, termtype, total, paidamt, paystatus)"
                    + " VALUES (?, 'V05', 'IDR', 'R', ?, 0, 'N')", p[0], new BigDecimal(p[1]));
        }
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V06", "Pemasok uang muka", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V06", "IDR", "R", true);
        CompanyData.insert("INSERT INTO purc (purcno, vendorid, crcid, termtype, total, paidamt, paystatus)"
                + " VALUES (?, 'V06', 'IDR', 'R', ?, 0, 'N')", "PURCP3", new BigDecimal("9000"));
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "CP7", "Pelanggan uang muka", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "CP7", "IDR", "R", true);
        CompanyData.insert("INSERT INTO sale (saleno, custid, crcid, termtype, total, paidamt, paystatus)"
                + " VALUES (?, 'CP7', 'IDR', 'R', ?, 0, 'N')", "SALEP4", new BigDecimal("8000"));
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void paymentOfTwoPurchasesMovesCashAndItsVoidGivesItBack() throws Exception {
        PayTrans pay = new PayTrans();
        pay.New("V05");
        pay.getDataSetMaster().setString("crcid", "IDR");
        pay.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        for (String[] p : new String[][] {{"PURCP1", "3000"}, {"PURCP2", "4500"}}) {
            pay.addDetailRow(0);
            pay.getDataSetDetail(0).setShort("ppaidno", (short) pay.getDataSetDetail(0).getRowCount());
            pay.getDataSetDetail(0).setString("reftype", "PURC");
            pay.getDataSetDetail(0).setString("refno", p[0]);
            pay.getDataSetDetail(0).setString("crcid", "IDR");
            pay.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal(p[1]));
            pay.getDataSetDetail(0).post();
        }
        pay.addDetailRow(1);
        pay.getDataSetDetail(1).setShort("paydno", (short) 1);
        pay.getDataSetDetail(1).setString("paydmtd", "CASH");
        pay.getDataSetDetail(1).setString("cashid", "KP1");
        pay.getDataSetDetail(1).setString("crcid", "IDR");
        pay.getDataSetDetail(1).setBigDecimal("paydamt", new BigDecimal("7500"));
        pay.getDataSetDetail(1).post();
        pay.Save();
        String no = pay.getDataSetMaster().getString("payno");
        assertNotEquals("AUTO", no);
        assertEquals("FF -7500", state(no));

        PayTrans opened = new PayTrans();
        opened.LoadID(no);
        opened.Void();
        assertEquals("NN 0", state(no));
    }

    @Test
    public void downPaymentIsListedUsedByAPaymentAndFreedByItsVoid() throws Exception {
        PayTrans dp = new PayTrans();
        dp.NewDP();
        dp.getDataSetMaster().setString("bpid", "V06");
        dp.getDataSetMaster().setString("crcid", "IDR");
        dp.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal("2000"));
        dp.getDataSetDetail(0).post();
        dp.Save();
        String dpid = dpState("V06", "dpid");
        assertEquals("2000 0", dpState("V06", "dpbal") + " " + dpState("V06", "usedamt"));

        PayTrans pay = new PayTrans();
        pay.New("V06");
        pay.getDataSetMaster().setString("crcid", "IDR");
        String[][] lines = {{"PURC", "PURCP3", "9000"}, {"DP", dpid, "-2000"}};
        for (String[] l : lines) {
            pay.addDetailRow(0);
            pay.getDataSetDetail(0).setShort("ppaidno", (short) pay.getDataSetDetail(0).getRowCount());
            pay.getDataSetDetail(0).setString("reftype", l[0]);
            pay.getDataSetDetail(0).setString("refno", l[1]);
            pay.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal(l[2]));
            pay.getDataSetDetail(0).post();
        }
        pay.Save();
        assertEquals("0 2000", dpState("V06", "dpbal") + " " + dpState("V06", "usedamt"));

        PayTrans opened = new PayTrans();
        opened.LoadID(pay.getDataSetMaster().getString("payno"));
        opened.Void();
        assertEquals("2000 0", dpState("V06", "dpbal") + " " + dpState("V06", "usedamt"));
    }

    @Test
    public void customerDownPaymentIsListedUsedByAReceiptAndFreedByItsVoid() throws Exception {
        RcvTrans dp = new RcvTrans();
        dp.NewDP();
        dp.getDataSetMaster().setString("bpid", "CP7");
        dp.getDataSetMaster().setString("crcid", "IDR");
        dp.getDataSetDetail(0).setBigDecimal("spaidamt", new BigDecimal("3000"));
        dp.getDataSetDetail(0).post();
        dp.Save();
        String dpid = dpState("CP7", "dpid");
        assertEquals("3000 RCV", dpState("CP7", "dpbal") + " " + dpState("CP7", "paidtype"));

        RcvTrans rcv = new RcvTrans();
        rcv.New("CP7");
        rcv.getDataSetMaster().setString("crcid", "IDR");
        String[][] lines = {{"SALE", "SALEP4", "8000"}, {"DP", dpid, "-3000"}};
        for (String[] l : lines) {
            rcv.addDetailRow(0);
            rcv.getDataSetDetail(0).setShort("spaidno", (short) rcv.getDataSetDetail(0).getRowCount());
            rcv.getDataSetDetail(0).setString("reftype", l[0]);
            rcv.getDataSetDetail(0).setString("refno", l[1]);
            rcv.getDataSetDetail(0).setBigDecimal("spaidamt", new BigDecimal(l[2]));
            rcv.getDataSetDetail(0).post();
        }
        rcv.Save();
        assertEquals("0 3000", dpState("CP7", "dpbal") + " " + dpState("CP7", "usedamt"));

        RcvTrans opened = new RcvTrans();
        opened.LoadID(rcv.getDataSetMaster().getString("rcvno"));
        opened.Void();
        assertEquals("3000 0", dpState("CP7", "dpbal") + " " + dpState("CP7", "usedamt"));
    }

    @Test
    public void giroMovesTheBankWhenItClears() throws Exception {
        CbgTrans cbg = new CbgTrans();
        cbg.New("G");
        assertEquals("I", cbg.getDataSetMaster().getString("inout"));
        cbg.getDataSetMaster().setString("srccashid", "BG1");
        cbg.getDataSetMaster().setString("frombpid", "V05");
        cbg.getDataSetMaster().setString("cbgno", "GT-01");
        cbg.getDataSetMaster().setDate("cbgduedate", new java.sql.Date(System.currentTimeMillis()));
        cbg.getDataSetMaster().setBigDecimal("cbgamt", new BigDecimal("1250"));
        cbg.Save();
        String id = cbg.getDataSetMaster().getString("cbgid");
        assertNotEquals("AUTO", id);
        assertEquals(0, cashBal("BG1").signum());

        cbg.Cbg_Clear(id, new java.sql.Date(System.currentTimeMillis()), "BG1");
        assertEquals(0, new BigDecimal("1250").compareTo(cashBal("BG1")));
        cbg.Cbg_Unclear(id);
        assertEquals(0, cashBal("BG1").signum());
    }

    /** The two purchases' pay statuses and the cash account's balance. */
    private static String state(String payno) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT string_agg(paystatus, '' ORDER BY purcno) FROM purc"
                        + " WHERE purcno IN ('PURCP1', 'PURCP2')")) {
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getString(1) + " " + cashBal("KP1").stripTrailingZeros().toPlainString();
        }
    }

    /** A column of vendor V06's down payment row, as text. */
    private static String dpState(String bpid, String column) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT " + column + " FROM dp WHERE bpid = ?")) {
            st.setString(1, bpid);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            Object v = rs.getObject(1);
            return v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : String.valueOf(v);
        }
    }

    private static BigDecimal cashBal(String cashid) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT coalesce(cashbal, 0) FROM cash WHERE cashid = ?")) {
            st.setString(1, cashid);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getBigDecimal(1);
        }
    }
}
