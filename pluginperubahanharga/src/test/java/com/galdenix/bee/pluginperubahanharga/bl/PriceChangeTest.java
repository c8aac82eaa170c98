/*
 * Integration test that creates a new PostgreSQL database from beemfg_template, seeds one item
 * with a price, and points the application's data module and login at it. It then saves and voids
 * a price change. Plain JDBC helpers do the seeding and read price1 back, apart from the
 * application's datasets. It needs a local server that has the template database and the account
 * used here.
 */
package com.galdenix.bee.pluginperubahanharga.bl;

import static org.junit.Assert.assertEquals;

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

/** The price change job: a saved change sets the new price, its void puts the old one back. */
public class PriceChangeTest {

    /**
     * The millisecond suffix gives each run its own database, since CREATE DATABASE fails on a
     * name that already exists.
     */
    private static final String NAME = "test_prcchg_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    /**
     * Binds params in order to placeholders 1..n, so the varargs must match the ? marks one for
     * one.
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
     * Opens its own connection on each call. It returns null when no row matches, which would make
     * the test's compareTo throw.
     */
    private static BigDecimal number(String sql, String key) throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, key);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getBigDecimal(1) : null;
        }
    }

    private static void connect() throws Exception {
        // Must run after the database exists. It turns off the config lookup, sets host, name and
        // credentials, notifies the observers, and then logs in so that BAuthMgr has a user for
        // crtby and updby.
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
        // Connects to the postgres maintenance database because the new one does not exist yet.
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO item (itemid, itemdesc, issale, active, unit1) VALUES (?, ?, ?, ?, ?)",
                    "BRG", "Barang", true, true, "PCS");
            // Seeds the starting price 5000 for level 0 in IDR, the same key the test's price
            // query reads.
            exec(c, "INSERT INTO prc (itemid, prclvlid, crcid, price1) VALUES (?, ?, ?, ?)", "BRG", "0", "IDR",
                    new BigDecimal("5000"));
        }
        connect();
    }

    @Test
    public void aChangeSetsTheNewPriceAndItsVoidTheOld() throws Exception {
        String price = "SELECT price1 FROM prc WHERE itemid = ? AND prclvlid = '0' AND crcid = 'IDR'";
        PrcChgTrans trans = new PrcChgTrans();
        trans.New();
        // The detail row is inserted after New, so the detail listener fills its prcchgno and
        // prcchgdno.
        trans.getDataSetDetail().insertRow(false);
        trans.getDataSetDetail().setString("itemid", "BRG");
        trans.getDataSetDetail().setString("prclvlid", "0");
        trans.getDataSetDetail().setBigDecimal("price1old", new BigDecimal("5000"));
        trans.getDataSetDetail().setBigDecimal("price1new", new BigDecimal("5500"));
        trans.getDataSetDetail().post();
        trans.Save();
        // compareTo is used instead of equals, so a scale difference such as 5500 against 5500.00
        // does not fail the check.
        assertEquals(0, new BigDecimal("5500").compareTo(number(price, "BRG")));

        // A second transaction loads the saved document by its number, so the void works on the
        // stored data and not on the instance still in memory.
        PrcChgTrans opened = new PrcChgTrans();
        opened.LoadID(trans.getDataSetMaster().getString("prcchgno"));
        opened.Void();
        assertEquals(0, new BigDecimal("5000").compareTo(number(price, "BRG")));
    }
}
