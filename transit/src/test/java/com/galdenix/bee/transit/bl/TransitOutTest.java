/*
 * Tests the transit-out document TransitOUTTrans and the received-line detail TransitIND against
 * one PostgreSQL database cloned from beemfg_template and shared by the whole class. database runs
 * once before the tests: it creates the database and seeds three warehouses, one stock item with
 * 20 units in GD1 and the QTYX_ENABLED key. connect then points the data manager at the database
 * and logs in. Stock levels are read straight over JDBC through number, on a connection apart from
 * the application's own.
 */
package com.galdenix.bee.transit.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/** The transit job: stock sent out leaves its warehouse for the transit warehouse until void. */
public class TransitOutTest {

    /**
     * The millisecond suffix gives each run a new database name.
     */
    private static final String NAME = "test_transit_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    /**
     * Binds params to the placeholders in order, using JDBC's 1-based indexes, and runs the
     * statement as an update.
     */
    private static void exec(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    /**
     * Opens its own connection, binds key to the one placeholder and returns the first column of
     * the first row, or null when no row matches.
     */
    private static BigDecimal number(String sql, String key) throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, key);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getBigDecimal(1) : null;
        }
    }

    /**
     * The connection values are set first, then setDM, then notifyObserver, so instances shared
     * through InstanceMgr are rebuilt for this database. Last, it logs in as sa.
     */
    private static void connect() throws Exception {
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

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            // GD1, GD2 and GDT are used as the source, destination and transit warehouses by the
            // master fields in the first test.
            exec(c, "INSERT INTO wh (whid, whname) VALUES ('GD1', 'Asal'), ('GD2', 'Tujuan'), ('GDT', 'Transit')");
            exec(c, "INSERT INTO item (itemid, itemdesc, isstock, active, unit1, stockunit) VALUES (?, ?, ?, ?, ?, ?)",
                    "BRG", "Barang", true, true, "PCS", "PCS");
            exec(c, "INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRG", "GD1", "",
                    new BigDecimal("20"), true);
            // The upsert sets the key to true even if the template already holds a QTYX_ENABLED
            // row.
            exec(c, "INSERT INTO reg (regid, regval) VALUES ('QTYX_ENABLED', 'true') ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval");
        }
        connect();
    }

    @Test
    public void stockSentOutWaitsInTransitUntilVoid() throws Exception {
        String stock = "SELECT qty FROM stock WHERE itemid = 'BRG' AND whid = ?";
        TransitOUTTrans trans = new TransitOUTTrans();
        trans.New();
        trans.getDataSetMaster().setString("whid1", "GD1");
        trans.getDataSetMaster().setString("whid2", "GD2");
        trans.getDataSetMaster().setString("whidtransit", "GDT");
        trans.getDataSetDetail().insertRow(false);
        trans.getDataSetDetail().setString("itemid", "BRG");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("5"));
        trans.getDataSetDetail().post();
        trans.Save();
        // Sending 5 of the 20 units leaves 20 − 5 = 15 in GD1 and puts 5 in GDT. compareTo is used
        // so that a value such as 15.00 still counts as equal to 15.
        assertEquals(0, new BigDecimal("15").compareTo(number(stock, "GD1")));
        assertEquals(0, new BigDecimal("5").compareTo(number(stock, "GDT")));

        TransitOUTTrans opened = new TransitOUTTrans();
        // The document is reloaded by its sttrno, so Void acts on the saved document and not on
        // the object that saved it.
        opened.LoadID(trans.getDataSetMaster().getString("sttrno"));
        opened.Void();
        // The void moves the 5 units back: GD1 returns to 20 and GDT to 0.
        assertEquals(0, new BigDecimal("20").compareTo(number(stock, "GD1")));
        assertEquals(0, BigDecimal.ZERO.compareTo(number(stock, "GDT")));
    }

    @Test
    public void qtyxOfAnItemWithoutQtyxIsCleared() {
        // QTYX_ENABLED is on and BRG does not use qtyx: a qtyx typed on its received line is not kept
        TransitIND detail = new TransitIND();
        detail.getDataSet().insertRow(false);
        detail.getDataSet().setString("itemid", "BRG");
        detail.getDataSet().setBigDecimal("qtyx", new BigDecimal("3"));
        // The check comes right after setBigDecimal, with no post, so the value is cleared as it
        // is set.
        assertTrue(detail.getDataSet().isNull("qtyx"));
    }
}
