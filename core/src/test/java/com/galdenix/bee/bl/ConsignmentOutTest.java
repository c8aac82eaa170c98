/*
 * Tests consignment sell-in against the stock table. The setup inserts a warehouse GDK, a stock
 * item BRGC, a 10% tax, a customer and a tax-inclusive sales order of 2 x 11000. One test saves a
 * sell-in of 4 and then posts a return of 1 through the stored procedure spCRet_New, reading stock
 * through the stock() helper after each step. One test checks the line and head subtotals while
 * the row is still unsaved. One test checks the tax taken in from the sales order. Only the first
 * test saves anything that moves BRGC in GDK, so its absolute stock figures hold in any run order.
 */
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
 * A consignment out (sell in) takes its goods out of the warehouse; a consignment return brings them back;
 * a line's subtotal counts its quantity.
 */
public class ConsignmentOutTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDK", "Gudang Konsinyasi");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, issale, active) VALUES (?, ?, ?, true, true, true)",
                "BRGC", "Barang titip", "PCS");
        // The tax expression is a 10% rate, and the sales order line below refers to it.
        CompanyData.insert("INSERT INTO tax (taxid, taxname, taxexp) VALUES (?, ?, ?)", "PPK", "PPN", "10%");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, true)", "CK1", "Pelanggan konsinyasi");
        // taxinc true means the sales order's list prices already include the tax.
        CompanyData.insert("INSERT INTO so (sono, sodate, custid, crcid, excrate, fisrate, istaxed, taxinc, active, isdraft)"
                + " VALUES (?, current_date, 'CK1', 'IDR', 1, 1, true, true, true, false)", "SO-K1");
        CompanyData.insert("INSERT INTO sod (sono, sodno, itemid, itemdesc, qty, qtydelivered, unit, listprice, taxid)"
                + " VALUES (?, ?, ?, ?, ?, 0, ?, ?, ?)", "SO-K1", (short) 1, "BRGC", "Barang titip", new BigDecimal("2"), "PCS",
                new BigDecimal("11000"), "PPK");
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void sellInTakesStockOutAndReturnBringsItBack() throws Exception {
        ConsTrans trans = new ConsTrans();
        // The detail fields are written without insertRow, so this test relies on New() leaving a
        // current detail row.
        trans.New();
        trans.getDataSetMaster().setString("crcid", "IDR");
        trans.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        trans.getDataSetMaster().setBigDecimal("fisrate", BigDecimal.ONE);
        trans.getDataSetDetail().setString("whid", "GDK");
        trans.getDataSetDetail().setString("itemid", "BRGC");
        trans.getDataSetDetail().setBigDecimal("qtysellin", new BigDecimal("4"));
        trans.getDataSetDetail().setString("unit", "PCS");
        // Save replaces the placeholder number AUTO with a real consignment number.
        trans.Save();
        String no = trans.getDataSetMaster().getString("consno");
        assertNotEquals("AUTO", no);
        // No stock row was inserted for BRGC in GDK, so taking out 4 leaves -4.
        assertEquals(0, new BigDecimal("-4").compareTo(stock()));
        CompanyData.insert("INSERT INTO cret (cretno, cretdate, crcid) VALUES (?, current_date, ?)", "CR-1", "IDR");
        CompanyData.insert("INSERT INTO cretd (cretno, cretdno, whid, itemid, qty, unit, consno, consdno) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                "CR-1", (short) 1, "GDK", "BRGC", new BigDecimal("1"), "PCS", no, (short) 1);
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT errno FROM spCRet_New(?)");
                PreparedStatement line = c.prepareStatement("SELECT qtysellout, qtycret FROM consd WHERE consno = ?")) {
            st.setString(1, "CR-1");
            ResultSet rs = st.executeQuery();
            rs.next();
            // An errno of 0 is the procedure's success result.
            assertEquals(0, rs.getInt(1));
            line.setString(1, no);
            rs = line.executeQuery();
            assertTrue(rs.next());
            // The returned unit is counted in qtycret and leaves qtysellout at zero.
            assertEquals(0, BigDecimal.ZERO.compareTo(rs.getBigDecimal(1)));
            assertEquals(0, BigDecimal.ONE.compareTo(rs.getBigDecimal(2)));
        }
        // The return brings one unit back: -4 + 1 = -3.
        assertEquals(0, new BigDecimal("-3").compareTo(stock()));
    }

    @Test
    public void aLineSubtotalFollowsItsQuantity() throws Exception {
        ConsTrans trans = new ConsTrans();
        trans.New();
        trans.getDataSetMaster().setString("crcid", "IDR");
        trans.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        trans.getDataSetMaster().setBigDecimal("fisrate", BigDecimal.ONE);
        trans.getDataSetDetail().setString("itemid", "BRGC");
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("150000"));
        // the quantity typed after the price (as the form's grid takes it)
        trans.getDataSetDetail().setBigDecimal("qtysellin", new BigDecimal("3"));
        // 150000 x 3 = 450000 on the line, and the head subtotal equals it because there is only
        // one line.
        assertEquals(0, new BigDecimal("450000").compareTo(trans.getDataSetDetail().getBigDecimal("subtotal")));
        assertEquals(0, new BigDecimal("450000").compareTo(trans.getDataSetMaster().getBigDecimal("subtotal")));
    }

    @Test
    public void aTaxInclusiveSalesOrderTakenInKeepsItsTax() throws Exception {
        // Import SO of an order whose prices hold their 10% tax: 2 x 11000 holds 2000 tax
        ConsTrans trans = new ConsTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "CK1");
        trans.getDataSetMaster().setString("crcid", "IDR");
        trans.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        trans.getDataSetMaster().setBigDecimal("fisrate", BigDecimal.ONE);
        // The sales order's line is imported with its tax-inclusive price of 2 x 11000 = 22000.
        trans.Import_SO("SO-K1");
        // The 22000 includes 10%, so the base is 22000 / 1.1 = 20000 and the tax is 2000.
        assertEquals(0, new BigDecimal("2000").compareTo(trans.getDataSetMaster().getBigDecimal("taxamt")));
    }

    /**
     * Reads the stock quantity of BRGC in GDK and fails the test if no stock row exists, instead
     * of returning null.
     */
    private static BigDecimal stock() throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT qty FROM stock WHERE itemid = ? AND whid = ?")) {
            st.setString(1, "BRGC");
            st.setString(2, "GDK");
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getBigDecimal(1);
        }
    }
}
