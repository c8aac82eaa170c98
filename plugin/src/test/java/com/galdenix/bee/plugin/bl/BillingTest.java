/*
 * Tests BillingTrans against a fresh PostgreSQL database cloned from a template and seeded with
 * two customers. Setup then points the application's data manager at it and logs in. One test
 * builds a receipt of two invoice lines the way the form adds them, saves it and checks the stored
 * total. It then reloads the receipt through a second transaction, changes only the note and saves
 * again, checking that the lines and total survive. The other test checks that switching the
 * customer on an unsaved master keeps the previous id. Results are read back over plain JDBC
 * through value.
 */
package com.galdenix.bee.plugin.bl;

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

/** The billing receipt job: a receipt of a customer's invoices totals them and saves again when edited. */
public class BillingTest {

    private static final String NAME = "test_billing_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    /**
     * Binds params in order to the ? placeholders with setObject and runs the statement as an
     * update. With no params it just runs sql.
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
     * Opens a new connection per call and returns the first column of the first row as text, or
     * null when nothing matches. A count therefore comes back as a string such as "2".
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
            // CREATE DATABASE cannot run in a transaction, so it uses a plain auto-commit
            // statement on the postgres database.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            // C01 is the receipt's customer. C02 exists only as the customer the second test
            // switches to.
            exec(c, "INSERT INTO bp (bpid, bpname, crcid, active) VALUES ('C01', 'Pelanggan', 'IDR', true)");
            exec(c, "INSERT INTO bp (bpid, bpname, crcid, active) VALUES ('C02', 'Pelanggan Dua', 'IDR', true)");
        }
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
    public void receiptTotalsItsInvoicesAndSavesAgainWhenEdited() throws Exception {
        String total = "SELECT total FROM billingtt WHERE trxno = ?";
        String lines = "SELECT count(*) FROM billingttd WHERE trxno = ?";
        BillingTrans trans = new BillingTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "C01");
        // as the form adds picked invoices: the first into the line New made, the others after it
        for (String[] sale : new String[][]{{"SALE1", "30000"}, {"SALE2", "12500"}}) {
            // The first invoice fills the line that New already made. Each later one needs a new
            // detail row, keyed by hand to the master's trxno and numbered from the detail's
            // current row count.
            if (!"SALE1".equals(sale[0])) {
                trans.getDetail(0).New();
                trans.getDataSetDetail().setString("trxno", trans.getMaster().getString("trxno"));
                trans.getDataSetDetail().setShort("trxdno", (short) trans.getDataSetDetail().getRowCount());
            }
            trans.getDataSetDetail().setString("saleno", sale[0]);
            trans.getDataSetDetail().setBigDecimal("saleamt", new BigDecimal(sale[1]));
            trans.getDataSetDetail().post();
        }
        trans.Save();
        String trxno = trans.getDataSetMaster().getString("trxno");
        // The total must be the sum of the lines: 30000 + 12500 = 42500. compareTo ignores the
        // scale the database returns it with.
        assertEquals(0, new BigDecimal("42500").compareTo(new BigDecimal(value(total, trxno))));

        // A second transaction loads the saved receipt, so the edit starts from the stored rows
        // and not from the first transaction's.
        BillingTrans opened = new BillingTrans();
        opened.LoadID(trxno);
        opened.getDataSetMaster().setString("billingttnote", "diubah");
        // Only the note changes. Saving again must neither duplicate nor drop the two lines, nor
        // change the total.
        opened.Save();
        assertEquals("2", value(lines, trxno));
        assertEquals(0, new BigDecimal("42500").compareTo(new BigDecimal(value(total, trxno))));
    }

    @Test
    public void changingTheCustomerKeepsThePreviousOne() throws Exception {
        // the form asks whether to drop the lines and, when refused, puts this customer back
        BillingTrans trans = new BillingTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "C01");
        trans.getDataSetMaster().setString("custid", "C02");
        // getOldBPID gives the customer set before the latest change. After C01 and then C02 it is
        // C01.
        assertEquals("C01", trans.getOldBPID());
    }
}
