/*
 * Each run copies a template database into a new PostgreSQL database, seeds warehouse GDS,
 * customer C1 with an IDR account, stocked item BRG and point rule R1, then points the
 * application's data layer at it and logs in. The tests save sales and returns through the same
 * factories the forms use. They read C1's R1 balance straight from poinstock over JDBC. The
 * database is shared by every test and never reset between them, so the balance checks compare a
 * reading taken before an action with one taken after, instead of checking absolute totals.
 */
package com.galdenix.bee.poinstandart;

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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The standard points job: a saved sale earns the points of the invoice-total rule (1 point per
 * 10000 of the invoice) into the customer's balance, and a sales return of it takes them back.
 */
public class InvoicePointsTest {

    private static final String URL = "jdbc:postgresql://localhost/";
    /**
     * The millisecond suffix gives each run its own database name.
     */
    private static final String NAME = "test_poinstandart_" + System.currentTimeMillis();

    /**
     * JDBC parameters are 1-based, so params[0] binds to the first placeholder.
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
        // CREATE DATABASE runs from the postgres maintenance database because the target does not
        // exist yet.
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // The name is concatenated rather than bound because SQL identifiers cannot be
            // parameters.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDS", "Gudang");
            exec(c, "INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "C1", "Member", true);
            exec(c, "INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "C1", "IDR", "C", true);
            exec(c, "INSERT INTO item (itemid, itemdesc, issale, isstock, active, unit1, saleunit) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    "BRG", "Barang", true, true, true, "PCS", "PCS");
            // Ten in stock is enough for every one-unit sale the three tests make.
            exec(c, "INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRG", "GDS", "", new BigDecimal("10"), true);
            // With totalsale 10000, qtypoin 1 and ismultiple true, the tests expect a 72500 sale
            // to give 72500 / 10000 = 7 points, rounded down.
            exec(c, "INSERT INTO poinrule (poinruleno, poinruledesc, poinitypeid, poinconditionid, pointargetid, bpgrpid,"
                    + " totalsale, qtypoin, ismultiple, aktive, crcid)"
                    + " VALUES ('R1', 'Poin faktur', 'ALL', 'TOTAL', 'ALL', '', 10000, 1, true, true, 'IDR')");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        // Turning off config lookup makes the DMUI setters below decide which database the
        // application opens.
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        // The connection settings are all set before the data manager is bound; observers are then
        // notified and sa logs in.
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    /** Saves a sale of 72500 to C1 as Faktur Penjualan makes it and gives its number. */
    private static String sale() throws Exception {
        SaleTrans sale = AbstractSaleTransFactory.getDefault().createSaleTrans();
        sale.setLastCust("C1");
        // The customer is set before New, and the warehouse is set on the new master row.
        sale.New();
        sale.setAlwaysTaxed(false);
        sale.getDataSetMaster().setString("whid", "GDS");
        sale.setLastWHID("GDS");
        sale.getDataSetDetail().insertRow(false);
        sale.getDataSetDetail().setString("itemid", "BRG");
        sale.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        sale.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("72500"));
        // The detail row is posted to its dataset before Save.
        sale.getDataSetDetail().post();
        sale.Save();
        return sale.getDataSetMaster().getString("saleno");
    }

    private static BigDecimal points() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT coalesce(sum(qty), 0) FROM poinstock WHERE bpid = 'C1' AND poinruleno = 'R1'")) {
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getBigDecimal(1);
        }
    }

    @Test
    public void aSaleEarnsOnePointPerTenThousandOfItsTotal() throws Exception {
        BigDecimal before = points();
        sale();
        // compareTo ignores scale, while BigDecimal.equals treats 7 and 7.00 as different.
        assertEquals(0, before.add(new BigDecimal("7")).compareTo(points()));
    }

    /** Retur Penjualan makes its return through the factory, imports the sale and saves. */
    @Test
    public void aReturnOfTheSaleTakesItsPointsBack() throws Exception {
        String saleno = sale();
        // The balance is read after the sale, so the check measures only what the return removes.
        BigDecimal earned = points();
        SRetTrans ret = AbstractSRetTransFactory.getDefault().createSRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("custid", "C1");
        ret.Import_Sale(saleno);
        ret.Save();
        // The return imports the whole sale, so all 7 points come back off.
        assertEquals(0, earned.subtract(new BigDecimal("7")).compareTo(points()));
    }

    /** The point lines worked out for a sale and for its return carry their point document's number. */
    @Test
    public void pointLinesCarryTheNumberOfTheirPointDocument() throws Exception {
        String saleno = sale();
        SRetTrans ret = AbstractSRetTransFactory.getDefault().createSRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("custid", "C1");
        ret.Import_Sale(saleno);
        ret.Save();
        // setTrans comes before doProcess so the worked-out lines land in this PoinTrans.
        PoinTrans salePoints = new PoinTrans();
        ProcessBundle.getInstance().setTrans(salePoints);
        ProcessBundle.getInstance().doProcess("C1", saleno, null);
        // Only the current detail row is checked.
        assertEquals("AUTO", salePoints.getDataSetDetail().getString("poinno"));
        PoinSretTrans returnPoints = new PoinSretTrans();
        ProcessBundleSret.getInstance().setTrans(returnPoints);
        ProcessBundleSret.getInstance().doProcess("C1", ret.getDataSetMaster().getString("sretno"), null);
        assertEquals("AUTO", returnPoints.getDataSetDetail().getString("poinno"));
    }
}
