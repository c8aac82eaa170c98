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
 * payment using it uses it up and that payment's void frees it again.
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
        String dpid = dpState("dpid");
        assertEquals("2000 0", dpState("dpbal") + " " + dpState("usedamt"));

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
        assertEquals("0 2000", dpState("dpbal") + " " + dpState("usedamt"));

        PayTrans opened = new PayTrans();
        opened.LoadID(pay.getDataSetMaster().getString("payno"));
        opened.Void();
        assertEquals("2000 0", dpState("dpbal") + " " + dpState("usedamt"));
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
    private static String dpState(String column) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT " + column + " FROM dp WHERE bpid = 'V06'")) {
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
