/*
 * Tests that a purchase with cost lines (CostPurcTrans) saves those lines and its cost total, and
 * that clearing a cost amount updates the freight. Before any test runs, the class clones a
 * PostgreSQL database from a template and seeds it with one warehouse, a vendor with a default
 * account, a stock item and a service item. It then points the data layer at that database and
 * logs in. Each test builds a purchase in memory, adds cost lines to the last detail set and calls
 * Save. It then reads the saved rows back over plain JDBC.
 */
package com.galdenix.bee.purccost.bl;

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

/** The purchase costs job: a purchase with a cost line saves its cost line and cost total. */
public class PurchaseCostTest {

    private static final String URL = "jdbc:postgresql://localhost/";
    /**
     * The current milliseconds make the database name new on each run, so CREATE DATABASE does not
     * clash with a database left by an earlier run.
     */
    private static final String NAME = "test_purccost_" + System.currentTimeMillis();

    /**
     * Binds the parameters in order to 1-based placeholders with setObject, so the driver maps
     * each Java type; the statement is closed by try-with-resources.
     */
    private static void exec(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    @BeforeClass
    public static void database() throws Exception {
        // Connects to the "postgres" database because the test database does not exist yet and
        // must be created from outside it.
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // The name is concatenated rather than bound, because a statement placeholder cannot
            // stand for a database identifier.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO wh (whid, whname) VALUES (?, ?)", "GD1", "Gudang");
            exec(c, "INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V1", "Pemasok", true);
            exec(c, "INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V1", "IDR", "C", true);
            exec(c, "INSERT INTO item (itemid, itemdesc, itemtype, ispurc, isstock, active, unit1, purcunit, stockunit)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRG", "Barang", "ITEM", true, true, true, "PCS", "PCS", "PCS");
            // KIRIM is purchasable but not a stock item; the tests use it only as the item of cost
            // lines.
            exec(c, "INSERT INTO item (itemid, itemdesc, itemtype, ispurc, isstock, active, unit1, purcunit, stockunit)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", "KIRIM", "Ongkos kirim", "SERV", true, false, true, "X", "X", "X");
        }
        // The connection settings come from these static setters instead of the config file, and
        // they are set before setDM and notifyObserver. Login comes last, once the data layer
        // points at the new database.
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
    public void aCostLineAddedAfterDeletingAnotherSaves() throws Exception {
        CostPurcTrans trans = new CostPurcTrans();
        trans.New();
        trans.getDataSetMaster().setString("vendorid", "V1");
        trans.getDataSetMaster().setString("whid", "GD1");
        trans.getDataSetDetail().insertRow(false);
        trans.getDataSetDetail().setString("itemid", "BRG");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("10"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("3000"));
        trans.getDataSetDetail().post();
        // Cost lines live in the last detail set, so its index is DetailCount() - 1.
        int cost = trans.DetailCount() - 1;
        // Lines of 1000, 2000 and 3000 are added. Before the 4000 line, the row at index 1 is
        // deleted, so four inserts minus one delete leave three lines.
        for (String amount : new String[] {"1000", "2000", "3000", "4000"}) {
            if ("4000".equals(amount)) {
                trans.getDataSetDetail(cost).goToRow(1);
                trans.getDataSetDetail(cost).deleteRow();
            }
            trans.getDataSetDetail(cost).insertRow(false);
            trans.getDataSetDetail(cost).setString("itemid", "KIRIM");
            trans.getDataSetDetail(cost).setBigDecimal("amount", new BigDecimal(amount));
            trans.getDataSetDetail(cost).post();
        }
        trans.Save();

        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT count(DISTINCT purcxid) FROM purccostd WHERE purcno = ?")) {
            st.setString(1, trans.getDataSetMaster().getString("purcno"));
            ResultSet rs = st.executeQuery();
            rs.next();
            // Counting distinct purcxid checks that each of the three saved lines got its own key,
            // with none shared with the deleted row.
            assertEquals(3, rs.getInt(1));
        }
    }

    @Test
    public void aPurchaseSavesItsCostLine() throws Exception {
        CostPurcTrans trans = new CostPurcTrans();
        trans.New();
        trans.getDataSetMaster().setString("vendorid", "V1");
        trans.getDataSetMaster().setString("whid", "GD1");
        trans.getDataSetDetail().insertRow(false);
        trans.getDataSetDetail().setString("itemid", "BRG");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("10"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("3000"));
        trans.getDataSetDetail().post();
        int cost = trans.DetailCount() - 1;
        trans.getDataSetDetail(cost).insertRow(false);
        trans.getDataSetDetail(cost).setString("itemid", "KIRIM");
        trans.getDataSetDetail(cost).setBigDecimal("amount", new BigDecimal("5000"));
        trans.getDataSetDetail(cost).setString("chargetype", "CHARGEDTO");
        trans.getDataSetDetail(cost).post();
        trans.Save();

        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT d.itemid, d.amount, m.costtotal FROM purccostd d"
                        + " JOIN purccostm m ON m.purcno = d.purcno WHERE d.purcno = ?")) {
            st.setString(1, trans.getDataSetMaster().getString("purcno"));
            ResultSet rs = st.executeQuery();
            // Only the first joined row is read; with a single cost line there is one row,
            // carrying its item, amount and the master's costtotal.
            rs.next();
            assertEquals("KIRIM", rs.getString(1));
            // compareTo is used instead of equals because BigDecimal.equals also compares scale,
            // so 5000 and 5000.00 would differ.
            assertEquals(0, new BigDecimal("5000").compareTo(rs.getBigDecimal(2)));
            assertEquals(0, new BigDecimal("5000").compareTo(rs.getBigDecimal(3)));
        }
    }

    @Test
    public void clearingACostAmountTakesItOutOfTheFreight() throws Exception {
        CostPurcTrans trans = new CostPurcTrans();
        trans.New();
        trans.getDataSetMaster().setString("vendorid", "V1");
        trans.getDataSetMaster().setString("whid", "GD1");
        // No goods line is added here; the check is only on the master's freight.
        int cost = trans.DetailCount() - 1;
        trans.getDataSetDetail(cost).insertRow(false);
        trans.getDataSetDetail(cost).setString("itemid", "KIRIM");
        trans.getDataSetDetail(cost).setBigDecimal("amount", new BigDecimal("5000"));
        // The freight already holds 5000 before post, so the master is updated as soon as the
        // amount is set.
        assertEquals(0, new BigDecimal("5000").compareTo(trans.getDataSetMaster().getBigDecimal("freight")));
        // Setting the amount to null brings freight back to zero, so a null amount counts as zero
        // in the sum.
        trans.getDataSetDetail(cost).setAssignedNull("amount");

        assertEquals(0, BigDecimal.ZERO.compareTo(trans.getDataSetMaster().getBigDecimal("freight")));
    }
}
