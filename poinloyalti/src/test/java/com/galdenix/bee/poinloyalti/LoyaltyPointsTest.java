/*
 * Creates a fresh PostgreSQL database for each run from a template, seeds a member customer, a
 * stock item and one amount point rule, then points the application's data manager at that
 * database and logs in. Both tests depend on that setup, which runs once before them. One test
 * posts a sale line and checks the point row built for it. The other checks that saving a
 * branch-limited rule with no branch row fails.
 */
package com.galdenix.bee.poinloyalti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.poinloyalti.bl.PoinRuleTrans;
import com.galdenix.bee.poincore.bl.SaleTransPoin;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The loyalty points job (poinloyalti in place of poinperitem): a member's sale earns the points of the amount
 * rule (1 point per 10000 of the sale) into the sale's point lines.
 */
public class LoyaltyPointsTest {

    private static final String URL = "jdbc:postgresql://localhost/";
    /**
     * The timestamp suffix gives each run its own database name, so repeated runs do not collide.
     */
    private static final String NAME = "test_loyalty_" + System.currentTimeMillis();

    /**
     * Parameters are bound by position, starting at 1, in the order given, and setObject leaves
     * the SQL type to the driver.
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
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // A database name cannot be bound as a parameter, so NAME is concatenated; it holds
            // only fixed text and digits.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "C1", "Member", true);
            exec(c, "INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "C1", "IDR", "C", true);
            exec(c, "INSERT INTO item (itemid, itemdesc, issale, isstock, active, unit1, saleunit) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    "BRG", "Barang", true, true, true, "PCS", "PCS");
            // The rule gives 1 point per 10000 of the sale, with a minimum of 10000. Its dates run
            // from yesterday to tomorrow, so it is in force whenever the test runs.
            exec(c, "INSERT INTO pointrule (poinruleno, poinruledesc, priority, pointype_code, ismultiple, amount,"
                    + " qtypoin, minamt, istargetallitem, active, startdate, enddate, version)"
                    + " VALUES ('R1', 'Poin belanja', 9, 'AMOUNT', true, 10000, 1, 10000, true, true,"
                    + " current_date - 1, current_date + 1, 1)");
        }
        // Reading from configuration is turned off and the connection values are set before the
        // data manager is installed and observers are notified.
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
    public void aSaleEarnsOnePointPerTenThousand() throws Exception {
        SaleTransPoin sale = new SaleTransPoin();
        sale.New();
        sale.getDataSetMaster().setString("custid", "C1");
        sale.getDataSetDetail().insertRow(false);
        sale.getDataSetDetail().setString("itemid", "BRG");
        sale.getDataSetDetail().setBigDecimal("qty", new BigDecimal("4"));
        sale.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("8000"));
        // The sale total is 4 × 8000 = 32000, which is above the rule's minimum of 10000.
        sale.getDataSetDetail().post();

        DataSet points = sale.getDataSetDetail(SaleTransPoin.SALEPOIN);
        assertEquals(1, points.getRowCount());
        assertEquals("R1", points.getString("poinruleno"));
        assertEquals("POINRULE", points.getString("pointype"));
        // 32000 / 10000 = 3.2, and the expected quantity is 3 whole points. compareTo ignores
        // scale, so a stored 3.00 also matches.
        assertEquals(0, new BigDecimal("3").compareTo(points.getBigDecimal("qty")));
    }

    /** A rule limited to branches, with an item row but no branch row, is not saved. */
    @Test
    public void aBranchRuleWithoutABranchIsNotSaved() throws Exception {
        PoinRuleTrans rule = new PoinRuleTrans();
        rule.New();
        DataSet master = rule.getDataSetMaster();
        master.setString("poinruledesc", "Poin cabang");
        master.setString("pointype_code", "AMOUNT");
        master.setBigDecimal("minamt", new BigDecimal("10000"));
        master.setBigDecimal("amount", new BigDecimal("10000"));
        master.setBigDecimal("qtypoin", BigDecimal.ONE);
        // The rule targets items rather than all items and is limited to branches, but only an
        // ITEM detail row is added below.
        master.setBoolean("istargetallitem", false);
        master.setBoolean("istargetitem", true);
        master.setBoolean("isbranch", true);
        DataSet detail = rule.getDataSetDetail();
        detail.insertRow(false);
        detail.setString("type", "ITEM");
        detail.setString("value", "BRG");
        detail.post();
        try {
            rule.Save();
            // fail throws AssertionError, which the catch of Exception does not catch, so a
            // successful save fails the test.
            fail("a branch rule was saved with no branch");
        } catch (Exception ex) {
            // The detail text is also the assertion message, so any other save error shows its own
            // cause.
            assertTrue(BHelp.getExceptionDetail(ex), BHelp.getExceptionDetail(ex).contains("Cabang tidak boleh kosong"));
        }
    }
}
