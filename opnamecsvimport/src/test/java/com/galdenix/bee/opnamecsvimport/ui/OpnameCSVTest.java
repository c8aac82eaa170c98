/*
 * Runs the CSV stock opname against a fresh PostgreSQL database cloned from a template. The class
 * setup seeds two warehouses, three items and their stock, points the application's data manager
 * at that database and logs in. Each test writes a small semicolon-separated file to a temp path,
 * imports it through the opname form's importCSV and saves the form's transaction. It then reads
 * stock, the master's iscsv flag or the stock log over plain JDBC through value. The first test
 * also voids the saved document through a freshly loaded SAdjTransCustom. The tests touch
 * different items, so their order does not change what they expect.
 */
package com.galdenix.bee.opnamecsvimport.ui;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.opnamecsvimport.bl.SAdjTransCustom;
import com.galdenix.bee.ui.FrmTransBase;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/** The CSV stock opname: the counted quantities of a file set the stock, a void takes it back. */
public class OpnameCSVTest {

    /**
     * The timestamp suffix gives each run its own database name. It is concatenated into CREATE
     * DATABASE unquoted, so it must stay a plain identifier.
     */
    private static final String NAME = "test_opnamecsv_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    /**
     * Opens a new connection per call and binds key to the single ? of sql. It returns the first
     * column of the first row as text, or null when no row matches. A boolean comes back as "t",
     * which is why the iscsv check compares against that string.
     */
    private static String value(String sql, String key) throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, key);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // CREATE DATABASE cannot run inside a transaction, so it goes through a plain
            // auto-commit statement on the postgres maintenance database.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // GD2 exists only as the warehouse of the BOX row in the first test's file.
            s.execute("INSERT INTO wh (whid, whname) VALUES ('GD1', 'Gudang'), ('GD2', 'Gudang Dua')");
            // BRG has a second unit, BOX, worth 12 PCS by conv2, so a count given in BOX lands as
            // 12 PCS per box. SAMA and HPP have only PCS.
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, ispurc, active, unit1, unit2, conv2,"
                    + " stockunit, saleunit, purcunit, crcid)"
                    + " VALUES ('BRG', 'Barang', true, true, true, true, 'PCS', 'BOX', 12, 'PCS', 'PCS', 'PCS', 'IDR'),"
                    + " ('SAMA', 'Barang Sama', true, true, true, true, 'PCS', NULL, NULL, 'PCS', 'PCS', 'PCS', 'IDR'),"
                    + " ('HPP', 'Barang HPP', true, true, true, true, 'PCS', NULL, NULL, 'PCS', 'PCS', 'PCS', 'IDR')");
            // BRG starts at 100 in GD1 and SAMA at 7, the same number the file counts for it. No
            // item has a GD2 row yet.
            s.execute("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES ('BRG', 'GD1', '', 100, true),"
                    + " ('SAMA', 'GD1', '', 7, true)");
            // HPP starts at 10 pieces at an average cost of 20000, the base the second test counts
            // up from.
            s.execute("INSERT INTO stock (itemid, whid, pid, qty, avgcost, active) VALUES ('HPP', 'GD1', '', 10, 20000, true)");
        }
        // Points the default data manager at the test database instead of its configuration, so
        // the forms and transactions built in the tests work on it.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void countedQuantitiesSetTheStockAndAVoidTakesThemBack() throws Exception {
        String stock = "SELECT qty FROM stock WHERE itemid = 'BRG' AND whid = ?";
        File csv = File.createTempFile("opname", ".csv");
        // A header line, then three counts. BRG 95 in GD1 is 5 below its 100. SAMA 7 in GD1 equals
        // its stock. BRG 1 BOX in GD2 is 12 PCS.
        Files.write(csv.toPath(), "kode;qty;satuan;gudang\nBRG;95;;GD1\nSAMA;7;;GD1\nBRG;1;BOX;GD2\n".getBytes());
        FrmSADJCustom form = new FrmSADJCustom();
        // The form keeps its transaction in a private field of FrmTransBase. It is read by
        // reflection so the test can check and save what the import put in.
        Field f = FrmTransBase.class.getDeclaredField("trans");
        f.setAccessible(true);
        BTrans trans = (BTrans) f.get(form);
        form.doNew();
        form.importCSV(csv);
        // Only two of the three data rows are expected to become detail lines. SAMA's count of 7
        // equals its GD1 stock of 7.
        assertEquals(2, trans.getDataSetDetail().getRowCount());
        trans.Save();
        String sadjno = trans.getDataSetMaster().getString("sadjno");
        // GD1 takes the counted 95. GD2, which had no stock, takes 1 BOX times conv2 12, that is
        // 12.
        assertEquals(0, new BigDecimal("95").compareTo(new BigDecimal(value(stock, "GD1"))));
        assertEquals(0, new BigDecimal("12").compareTo(new BigDecimal(value(stock, "GD2"))));
        assertEquals("t", value("SELECT iscsv FROM sadj WHERE sadjno = ?", sadjno));

        // A separate transaction loads the saved document by number, so the void works from what
        // the database holds, not from the form's rows.
        SAdjTransCustom opened = new SAdjTransCustom("SADJ");
        opened.LoadID(sadjno);
        opened.Void();
        // The void brings GD1 back to 100 and GD2 to zero. The GD2 row must still exist, because a
        // missing row makes value return null and the BigDecimal constructor throw.
        assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(value(stock, "GD1"))));
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(value(stock, "GD2"))));
    }

    @Test
    public void aCountUpBringsItsCostIn() throws Exception {
        File csv = File.createTempFile("opname", ".csv");
        // This file has no header line. Its one row counts HPP at 12 in GD1, two more than the
        // stock of 10.
        Files.write(csv.toPath(), "HPP;12;;GD1\n".getBytes());
        FrmSADJCustom form = new FrmSADJCustom();
        Field f = FrmTransBase.class.getDeclaredField("trans");
        f.setAccessible(true);
        BTrans trans = (BTrans) f.get(form);
        form.doNew();
        form.importCSV(csv);
        trans.Save();
        // Expected log: old 10 at 20000, change 2 at 20000, new 12 at 20000. The two added pieces
        // come in at the current average cost, so the average stays (10×20000 + 2×20000) / 12 =
        // 20000.
        assertEquals("the move logged at the line's cost", "10 20000 2 20000 12 20000",
                value("SELECT concat_ws(' ', qtyold::int, costold::int, updqty::int, updcost::int, qtynew::int,"
                        + " costnew::int) FROM stocklog WHERE refno = ?", trans.getDataSetMaster().getString("sadjno")));
    }
}
