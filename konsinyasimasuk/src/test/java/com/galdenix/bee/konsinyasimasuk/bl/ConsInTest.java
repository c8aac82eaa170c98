/*
 * Runs one consignment-in cycle against a new PostgreSQL database copied from the beemfg_template
 * database. A consignment of 20 units at 1000 is saved, then returned in full through CInRetTrans,
 * and then the return is voided. After each step, the stock in warehouse GD1 and the consignment's
 * status are read back over plain JDBC. The @BeforeClass step must finish first, because it seeds
 * the rows, points the application's data manager at the new database and logs in.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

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

/** The consignment-in job: the vendor's goods come into stock at their price and go back by a return. */
public class ConsInTest {

    /**
     * The millisecond suffix gives each run its own database name.
     */
    private static final String NAME = "test_consin_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    /**
     * Binds each value by position, the first to parameter 1, and runs a statement that returns no
     * rows.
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
     * Opens a connection for each call and returns the first column of the first row as text, or
     * null when no row matches.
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
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO wh (whid, whname) VALUES ('GD1', 'Gudang')");
            exec(c, "INSERT INTO bp (bpid, bpname, crcid, active) VALUES ('V01', 'Pemasok', 'IDR', true)");
            exec(c, "INSERT INTO bpacc (bpid, crcid, purctermtype, apduedays, isdefault) VALUES ('V01', 'IDR', 'R', 30, true)");
            exec(c, "INSERT INTO item (itemid, itemdesc, isstock, issale, ispurc, active, unit1, stockunit, saleunit, purcunit, crcid)"
                    + " VALUES ('BRG', 'Barang', true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS', 'IDR')");
        }
        // With config reading turned off, the data manager takes host, database name and login
        // from these setters, so the transaction classes below work on the test database.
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
    public void consignedGoodsComeInAndTheRestGoesBack() throws Exception {
        String stock = "SELECT qty FROM stock WHERE itemid = 'BRG' AND whid = ?";
        String status = "SELECT consinstatus FROM consin WHERE consinno = ?";
        ConsInTrans cons = new ConsInTrans();
        cons.New();
        cons.getDataSetMaster().setString("vendorid", "V01");
        cons.getDataSetMaster().setString("whid", "GD1");
        cons.getDataSetDetail().insertRow(false);
        cons.getDataSetDetail().setString("itemid", "BRG");
        cons.getDataSetDetail().setBigDecimal("qtysellin", new BigDecimal("20"));
        cons.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        cons.getDataSetDetail().post();
        cons.Save();
        String consinno = cons.getDataSetMaster().getString("consinno");
        // compareTo ignores scale, so a stored 20.0000 still counts as equal to 20.
        assertEquals(0, new BigDecimal("20").compareTo(new BigDecimal(value(stock, "GD1"))));
        assertEquals("N", value(status, consinno));
        assertEquals("their price is the stock's cost", 0, new BigDecimal("1000").compareTo(
                new BigDecimal(value("SELECT avgcost FROM stock WHERE itemid = 'BRG' AND whid = ?", "GD1"))));

        // importFromConsIn pulls in the consignment's remaining lines. With nothing sold, all 20
        // units go back, so stock falls to 0 and the status moves from N to F.
        CInRetTrans ret = new CInRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("vendorid", "V01");
        ret.getDataSetMaster().setString("consinno", consinno);
        ret.getDataSetMaster().setString("whid", "GD1");
        ret.importFromConsIn(consinno);
        ret.Save();
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(value(stock, "GD1"))));
        assertEquals("F", value(status, consinno));

        // The return is reloaded by its number into a fresh object before it is voided, and the
        // void restores the 20 units and status N.
        CInRetTrans opened = new CInRetTrans();
        opened.LoadID(ret.getDataSetMaster().getString("cinretno"));
        opened.Void();
        assertEquals(0, new BigDecimal("20").compareTo(new BigDecimal(value(stock, "GD1"))));
        assertEquals("N", value(status, consinno));
    }
}
