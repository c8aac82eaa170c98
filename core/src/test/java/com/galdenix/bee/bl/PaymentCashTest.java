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
 * clears, and undoing the clearing takes the move back.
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
