/*
 * Checks the points job against a real PostgreSQL database that is copied from a template, seeded
 * with one customer, one item with stock and one per-item rule, and then set as the application's
 * default data module. One test estimates the points of an unsaved sale through ProcessBundle. The
 * other two save a sale and its return through the normal transaction factories, then read the
 * points ledger or process the points documents. Every test shares the same database, so sales
 * saved by one test are still there for the next.
 */
package com.galdenix.bee.poinperitem;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.bl.SRetTrans;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.factory.AbstractSRetTransFactory;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.poincore.bl.PoinSretTrans;
import com.galdenix.bee.poincore.bl.PoinTrans;
import com.galdenix.bee.poincore.process.ProcessBundle;
import com.galdenix.bee.poincore.process.ProcessBundleSret;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The points job: while a sale is edited, SaleTransPoin.calcPoin has ProcessBundle estimate the
 * points of its lines into the sale's PoinTrans; here a per-item rule gives 1 point per 2 pieces.
 * A sales return of a saved sale takes its points back.
 */
public class SalePointsTest {

    /**
     * One account serves both the server connection that creates the database and every later
     * connection, including the data module's.
     */
    private static final String USER = "dbuser";
    private static final String PASSWORD = "<password>";
    /**
     * Set once in database() and read by points(), so the SQL checks hit the same database the
     * transactions write to.
     */
    private static String name;

    /**
     * Runs once for the class; the data module and login it sets up stay in place for every test.
     */
    @BeforeClass
    public static void database() throws Exception {
        // The timestamp gives each run a fresh database. The name is joined into SQL unquoted, so
        // it must stay a plain identifier, which "test_" plus digits is.
        name = "test_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", USER, PASSWORD);
                Statement s = c.createStatement()) {
            // PostgreSQL copies the template only while no other session is connected to it, so
            // this runs from the maintenance database.
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, USER, PASSWORD)) {
            insert(c, "INSERT INTO bp (bpid, bpname, bpgrpid) VALUES (?, ?, ?)", "C1", "Member", "");
            insert(c, "INSERT INTO item (itemid, itemdesc, unit1, saleunit, issale, isstock, active)"
                    + " VALUES (?, ?, ?, ?, true, true, true)", "IT1", "Item", "PCS", "PCS");
            insert(c, "INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDS", "Gudang");
            insert(c, "INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, 'IDR', 'R', true)", "C1");
            // Ten pieces in GDS covers the two four-piece sales that the tests save.
            insert(c, "INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, '', 10, true)", "IT1", "GDS");
            // Rule R1 gives qtypoin points for each whole multiple of qtysale pieces of IT1: 4
            // pieces give 4/2 × 1 = 2 points.
            insert(c, "INSERT INTO poinrule (poinruleno, poinruledesc, poinitypeid, poinconditionid, itemid,"
                    + " pointargetid, bpgrpid, qtysale, qtypoin, ismultiple, aktive)"
                    + " VALUES (?, ?, 'ITEM', 'Qty', ?, 'ALL', '', 2, 1, true, true)", "R1", "Poin IT1", "IT1");
        }
        // Switching off the config lookup before the host, database and credentials are set makes
        // the default data module open the test database, not the configured one.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername(USER);
        DMUI.setVPassword(PASSWORD);
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        // Logs in only after the data module points at the test database.
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    /**
     * Binds every value as a string, in order; non-string columns take fixed literals in the SQL
     * instead.
     */
    private static void insert(Connection c, String sql, String... values) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                st.setString(i + 1, values[i]);
            }
            st.executeUpdate();
        }
    }

    @Test
    public void saleLineEarnsThePointsOfItsRule() throws Exception {
        // A sale header that exists only in memory: it is never posted to the database.
        TableDataSet master = new TableDataSet();
        master.setColumns(new Column[]{new Column("saleno", "saleno", Variant.STRING),
            new Column("custid", "custid", Variant.STRING), new Column("saledate", "saledate", Variant.DATE)});
        master.open();
        master.insertRow(false);
        master.setString("saleno", "S1");
        master.setString("custid", "C1");
        master.setDate("saledate", java.sql.Date.valueOf("2024-01-15"));
        master.post();
        TableDataSet detail = new TableDataSet();
        detail.setColumns(new Column[]{new Column("itemid", "itemid", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL), new Column("unit", "unit", Variant.STRING)});
        detail.open();
        detail.insertRow(false);
        detail.setString("itemid", "IT1");
        detail.setBigDecimal("qty", new BigDecimal("5"));
        detail.setString("unit", "PCS");
        detail.post();

        // setTrans must come before doEstimate so that the estimate fills this PoinTrans.
        PoinTrans poin = new PoinTrans();
        ProcessBundle.getInstance().setTrans(poin);
        ProcessBundle.getInstance().doEstimate(detail, master);

        // 5 pieces hold two whole multiples of 2, so 2 × 1 = 2 points and the odd piece earns
        // nothing; the single rule gives one point line.
        assertEquals(1, poin.getDataSetDetail().getRowCount());
        assertEquals("R1", poin.getDataSetDetail().getString("poincode"));
        assertEquals(0, new BigDecimal("2").compareTo(poin.getDataSetMaster().getBigDecimal("totalpoin")));
    }

    /** Faktur Penjualan's sale of 4 pieces earns 2 points; Retur Penjualan's return of it takes them back. */
    @Test
    public void aReturnOfTheSaleTakesItsPointsBack() throws Exception {
        SaleTrans sale = AbstractSaleTransFactory.getDefault().createSaleTrans();
        sale.setLastCust("C1");
        sale.New();
        sale.getDataSetMaster().setString("whid", "GDS");
        sale.getDataSetDetail().insertRow(false);
        sale.getDataSetDetail().setString("itemid", "IT1");
        sale.getDataSetDetail().setBigDecimal("qty", new BigDecimal("4"));
        sale.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        sale.getDataSetDetail().post();
        // Saving the sale is what books its points into poinstock.
        sale.Save();
        // 4 pieces / 2 × 1 point = 2 points for C1 under R1.
        assertEquals("2", points());
        SRetTrans ret = AbstractSRetTransFactory.getDefault().createSRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("custid", "C1");
        // Pulls the saved sale's lines into the return, so all 4 pieces go back and the 2 points
        // are booked out again.
        ret.Import_Sale(sale.getDataSetMaster().getString("saleno"));
        ret.Save();
        assertEquals("0", points());
    }

    /** The point lines worked out for a saved sale and for its return carry their point document's number. */
    @Test
    public void pointLinesCarryTheNumberOfTheirPointDocument() throws Exception {
        SaleTrans sale = AbstractSaleTransFactory.getDefault().createSaleTrans();
        sale.setLastCust("C1");
        sale.New();
        sale.getDataSetMaster().setString("whid", "GDS");
        sale.getDataSetDetail().insertRow(false);
        sale.getDataSetDetail().setString("itemid", "IT1");
        sale.getDataSetDetail().setBigDecimal("qty", new BigDecimal("4"));
        sale.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        sale.getDataSetDetail().post();
        sale.Save();
        SRetTrans ret = AbstractSRetTransFactory.getDefault().createSRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("custid", "C1");
        ret.Import_Sale(sale.getDataSetMaster().getString("saleno"));
        ret.Save();
        // Each process bundle fills whichever transaction was last passed to its setTrans.
        PoinTrans salePoints = new PoinTrans();
        ProcessBundle.getInstance().setTrans(salePoints);
        ProcessBundle.getInstance().doProcess("C1", sale.getDataSetMaster().getString("saleno"), null);
        assertEquals("AUTO", salePoints.getDataSetDetail().getString("poinno"));
        PoinSretTrans returnPoints = new PoinSretTrans();
        ProcessBundleSret.getInstance().setTrans(returnPoints);
        ProcessBundleSret.getInstance().doProcess("C1", ret.getDataSetMaster().getString("sretno"), null);
        assertEquals("AUTO", returnPoints.getDataSetDetail().getString("poinno"));
    }

    /**
     * Opens its own connection to read what the saves committed. coalesce gives 0 when no rows
     * exist, and the int cast makes getString return "2" rather than a decimal form.
     */
    private static String points() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, USER, PASSWORD);
                Statement st = c.createStatement()) {
            ResultSet rs = st.executeQuery("SELECT coalesce(sum(qty), 0)::int FROM poinstock WHERE bpid = 'C1' AND poinruleno = 'R1'");
            rs.next();
            return rs.getString(1);
        }
    }
}
