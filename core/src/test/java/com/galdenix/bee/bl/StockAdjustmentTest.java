/*
 * Tests stock adjustments saved through `SAdjTrans` for the kinds SADJ, SIN and SOUT. The class
 * setup inserts two warehouses and five items, two of them with their own inventory accounts, then
 * binds `DM` and reloads the item cache. The tests cover numbering and stock movement, stock-out
 * quantities, the journal in `lgr` and its removal on void, importing a memorized adjustment, and
 * adding an item by code alone. Each test that saves uses its own item or item set, so none
 * depends on another's stock.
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

/** The stock adjustment job: a new adjustment of one item is numbered, saved and brings the stock in. */
public class StockAdjustmentTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GD1", "Gudang 1");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active) VALUES (?, ?, ?, true, true)",
                "BRG1", "Barang 1", "PCS");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active) VALUES (?, ?, ?, true, true)",
                "SOUT1", "Barang keluar", "PCS");
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDSJ", "Gudang Jurnal");
        // SJ1 and SJ2 carry inventory accounts 1-1310 and 1-1320, which the journal test expects
        // to be debited.
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active, accinv) VALUES (?, ?, 'PCS', true, true, ?)",
                "SJ1", "Barang jurnal 1", "1-1310");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active, accinv) VALUES (?, ?, 'PCS', true, true, ?)",
                "SJ2", "Barang jurnal 2", "1-1320");
        new DM().setDM(BDM.getDefault());
        // The reload comes after the item inserts so the new items are in the cache.
        ItemList.getInstance().Load(null); // the item cache reloads, as after an item is saved
    }


    @Test
    public void newAdjustmentIsNumberedAndMovesStock() throws Exception {
        SAdjTrans trans = new SAdjTrans("SADJ");
        trans.New();
        trans.addItem("BRG1", new BigDecimal("5"), "GD1");
        trans.Save();
        String no = trans.getDataSetMaster().getString("sadjno");
        // After `Save`, the number must have replaced the placeholder AUTO.
        assertNotEquals("AUTO", no);
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT count(*) FROM sadjd WHERE sadjno = ?");
                PreparedStatement stock = c.prepareStatement("SELECT qty FROM stock WHERE itemid = ? AND whid = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals(1, rs.getInt(1));
            stock.setString(1, "BRG1");
            stock.setString(2, "GD1");
            rs = stock.executeQuery();
            assertTrue(rs.next());
            // `compareTo` ignores scale, so a stored 5.00 still equals 5.
            assertEquals(0, new BigDecimal("5").compareTo(rs.getBigDecimal(1)));
        }
    }

    /** Persediaan > StockOut (and plug-in importstockkeluar's import of it): the quantities of a stock-out leave the stock. */
    @Test
    public void stockOutTakesTheStockOut() throws Exception {
        // 10 in, then 3 out of SOUT1 in GD1, leaves 7.
        SAdjTrans in = new SAdjTrans("SIN");
        in.New();
        in.addItem("SOUT1", new BigDecimal("10"), "GD1");
        in.Save();
        SAdjTrans out = new SAdjTrans("SOUT");
        out.New();
        out.addItem("SOUT1", new BigDecimal("3"), "GD1");
        out.Save();
        try (Connection c = CompanyData.connect();
                PreparedStatement stock = c.prepareStatement("SELECT qty FROM stock WHERE itemid = ? AND whid = ?")) {
            stock.setString(1, "SOUT1");
            stock.setString(2, "GD1");
            ResultSet rs = stock.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("7").compareTo(rs.getBigDecimal(1)));
        }
    }

    /**
     * The adjustment's journal: its lines' value (qty x cost) into each item's inventory account
     * against the adjustment's account; a stock-out at the average cost the other way; a void
     * takes the journal away.
     */
    @Test
    public void adjustmentJournalsItsValueAndAVoidTakesItAway() throws Exception {
        SAdjTrans in = new SAdjTrans("SADJ");
        in.New();
        // Account 5-1900 is the account the journal posts against; it is set on the master row
        // before the lines are added.
        in.getDataSetMaster().setString("sadjaccno", "5-1900");
        in.addItem("SJ1", new BigDecimal("4"), "GDSJ");
        in.addItem("SJ2", new BigDecimal("3"), "GDSJ");
        // The cost is set on each line in the order the lines were added: row 0 is SJ1 at 100, row
        // 1 is SJ2 at 50.
        for (int i = 0; i < 2; i++) {
            in.getDataSetDetail().goToRow(i);
            in.getDataSetDetail().setBigDecimal("cost", new BigDecimal(i == 0 ? "100" : "50"));
        }
        in.Save();
        SAdjTrans out = new SAdjTrans("SOUT");
        out.New();
        out.getDataSetMaster().setString("sadjaccno", "5-1900");
        out.addItem("SJ1", new BigDecimal("1"), "GDSJ");
        out.Save();
        String inNo = in.getDataSetMaster().getString("sadjno");
        String outNo = out.getDataSetMaster().getString("sadjno");
        try (Connection c = CompanyData.connect();
                PreparedStatement lgr = c.prepareStatement("SELECT coalesce(string_agg(accno || ' ' || ledgeramt::int, ', '"
                        + " ORDER BY accno), '') FROM lgr WHERE jnlno = ?")) {
            // 4 x 100 = 400 to 1-1310 and 3 x 50 = 150 to 1-1320, against 5-1900 for −(400 + 150)
            // = −550.
            assertEquals("1-1310 400, 1-1320 150, 5-1900 -550", first(lgr, inNo));
            // The only cost SJ1 has had is 100, so one unit out credits 1-1310 by 100 and debits
            // 5-1900 by 100.
            assertEquals("1-1310 -100, 5-1900 100", first(lgr, outNo));
            // The stock-out is loaded by its number before it is voided.
            out.LoadID(outNo);
            out.Void();
            assertEquals("", first(lgr, outNo));
        }
    }

    /** A memorized adjustment's lines imported into one that already has a line are saved after it. */
    @Test
    public void memorizedLinesImportedAfterALineAreSaved() throws Exception {
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active) VALUES (?, ?, ?, true, true)",
                "MEM1", "Barang memorized", "PCS");
        ItemList.getInstance().Load(null);
        SAdjTrans memorized = new SAdjTrans("SADJ");
        memorized.New();
        memorized.addItem("MEM1", new BigDecimal("2"), "GD1");
        memorized.Save();
        SAdjTrans trans = new SAdjTrans("SADJ");
        trans.New();
        trans.addItem("MEM1", new BigDecimal("1"), "GD1");
        // The memorized adjustment has one line, imported after the line already added, so two
        // lines are saved.
        trans.importMemorized(memorized.getDataSetMaster().getString("sadjno"));
        trans.Save();
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT count(*) FROM sadjd WHERE sadjno = ?")) {
            st.setString(1, trans.getDataSetMaster().getString("sadjno"));
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals(2, rs.getInt(1));
        }
    }

    /** An item added by its code alone gets a line of one unit. */
    @Test
    public void itemAddedByCodeGetsALine() {
        SAdjTrans trans = new SAdjTrans("SADJ");
        trans.New();
        // Given only an item code, `addItem` adds one line with a quantity of 1.
        trans.addItem("BRG1");
        assertEquals(1, trans.getDataSetDetail().getRowCount());
        assertEquals(0, BigDecimal.ONE.compareTo(trans.getDataSetDetail().getBigDecimal("qty")));
    }

    /**
     * Binds `key` as the only parameter and returns the first column of the first row. The
     * aggregate query it is used with always returns exactly one row.
     */
    private static String first(PreparedStatement st, String key) throws Exception {
        st.setString(1, key);
        ResultSet rs = st.executeQuery();
        rs.next();
        return rs.getString(1);
    }
}
