/*
 * Checks that a purchase order's down payment, built as a row of a DPTransBL data set and passed
 * to PayTrans.generateDP, is saved as a single DP payment with matching pay, payd and ppaid rows.
 * Setup adds vendor V02 with an IDR account before the DM is set and the lists are reloaded, so
 * the later lookups find it. The test then reads the saved rows back over a plain JDBC connection.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/** A purchase order's down payment, as plug-in prchistorypo saves it: a DP payment made from the dp row. */
public class PODownPaymentTest {

    /**
     * Runs once, before the test. The vendor and its account are inserted before setDM and
     * reloadLists, so the reloaded lists already contain V02.
     */
    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V02", "Pemasok DP", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V02", "IDR", "C", true);
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void downPaymentIsSavedAsDPPayment() throws Exception {
        // The row is inserted here and filled in, but it is never posted; generateDP reads it as
        // it stands, and "dpamt" names the column that holds the amount.
        DataSet dp = new DPTransBL().getDataSet();
        dp.insertRow(false);
        dp.setString("bpid", "V02");
        dp.setDate("dpdate", new java.sql.Date(System.currentTimeMillis()));
        dp.setString("crcid", "IDR");
        dp.setBigDecimal("excrate", BigDecimal.ONE);
        dp.setBigDecimal("fisrate", BigDecimal.ONE);
        dp.setString("paidcrcid", "IDR");
        dp.setString("mtd", "CASH");
        dp.setBigDecimal("dpamt", new BigDecimal("500"));
        PayTrans pay = new PayTrans();
        // "PO-1" and "PO" are passed as the reference number and type. The query below expects
        // pay.refno to come back as "PO-1".
        pay.generateDP(dp, "PO-1", "PO", "dpamt");
        pay.Save();
        String no = pay.getDataSetMaster().getString("payno");
        // Save must replace the "AUTO" number with an assigned one. If it did not, the query would
        // look up the placeholder.
        assertNotEquals("AUTO", no);
        // The inner joins need both a payd row and a ppaid row for the payment; if either is
        // missing, rs.next() returns false and the test fails.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT p.paytype, p.refno, d.paydamt, pp.ppaidamt FROM pay p"
                        + " JOIN payd d ON d.payno = p.payno JOIN ppaid pp ON pp.payno = p.payno WHERE p.payno = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals("DP", rs.getString(1));
            assertEquals("PO-1", rs.getString(2));
            // compareTo is used instead of equals, so 500 and 500.00 match whatever their scale.
            assertEquals(0, new BigDecimal("500").compareTo(rs.getBigDecimal(3)));
            assertEquals(0, new BigDecimal("500").compareTo(rs.getBigDecimal(4)));
        }
    }
}
