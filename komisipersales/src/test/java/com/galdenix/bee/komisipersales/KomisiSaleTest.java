/*
 * Integration test of the commission run against a fresh PostgreSQL database made from a template.
 * The class setup creates that database, fills in sales reps, a customer, items, sales and sale
 * lines, points the application's data module at it and logs in. runKomisi drives the sales
 * bundle's processing worker over today's sales, and each test then reads the komisid total of a
 * sale through value. The second test first enters a rule and its sales and item row through
 * FrmKomisiRule, and saves on a side thread while any dialog is closed.
 */
package com.galdenix.bee.komisipersales;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.komisi.base.ui.FrmKomisiRule;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.bee.komisi.base.filter.KomisiFilter;
import com.galdenix.bee.komisi.base.worker.KomisiProcessingWorker;
import com.galdenix.bee.komisipersales.Bundle.KomisiBundleSale;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import org.junit.BeforeClass;
import org.junit.Test;

/** The commission run: a sales person earns the rule's share of the items of the sales paid in full. */
public class KomisiSaleTest {

    /**
     * The millisecond suffix gives each run its own database name, so runs never share or clean up
     * fixture rows.
     */
    private static final String NAME = "test_komisi_" + System.currentTimeMillis();
    /**
     * Only host and trailing slash; the database name is appended per connection, postgres for
     * creating and NAME for everything else.
     */
    private static final String URL = "jdbc:postgresql://localhost/";

    /**
     * Binds params in order to the 1-based placeholders and runs one update on the caller's
     * connection, which stays open.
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
     * Opens its own connection per call and returns the first column of the first row as text, or
     * null when there is no row.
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
            // The new database is created while connected to the postgres database, since the
            // target does not exist yet.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            // S01 with customer C01 and item BRG is the fixture of the first test.
            exec(c, "INSERT INTO srep (srepid, srepname) VALUES ('S01', 'Sales')");
            exec(c, "INSERT INTO bp (bpid, bpname, crcid, srepid, active) VALUES ('C01', 'Pelanggan', 'IDR', 'S01', true)");
            exec(c, "INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit, crcid)"
                    + " VALUES ('BRG', 'Barang', true, true, true, 'PCS', 'PCS', 'PCS', 'IDR')");
            // one sale paid in full, one not paid
            exec(c, "INSERT INTO sale (saleno, saledate, custid, srepid, crcid, total, paidamt, duedays, isdraft)"
                    + " VALUES ('S1', current_date, 'C01', 'S01', 'IDR', 30000, 30000, 0, false),"
                    + " ('S2', current_date, 'C01', 'S01', 'IDR', 10000, 0, 0, false)");
            // Subtotals are qty times listprice: S1 is 3 × 10000 = 30000, S2 is 1 × 10000 = 10000.
            exec(c, "INSERT INTO saled (saleno, saledno, itemid, itemdesc, qty, unit, listprice, subtotal)"
                    + " VALUES ('S1', 1, 'BRG', 'Barang', 3, 'PCS', 10000, 30000), ('S2', 1, 'BRG', 'Barang', 1, 'PCS', 10000, 10000)");
            // The item rule of S01 on BRG: a 2% share.
            exec(c, "INSERT INTO komisisrepitem (srepid, itemid, type, expression, rulereq) VALUES ('S01', 'BRG', 'ITEM', '2%', 'ITEM')");
            // the rule screen's fixture: a sales person without rows and a paid sale of his
            exec(c, "INSERT INTO srep (srepid, srepname) VALUES ('S02', 'Sales 2')");
            // BRG2 and sale S3 of S02 have no rule row here; only the screen test adds one.
            exec(c, "INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit, crcid)"
                    + " VALUES ('BRG2', 'Barang 2', true, true, true, 'PCS', 'PCS', 'PCS', 'IDR')");
            exec(c, "INSERT INTO sale (saleno, saledate, custid, srepid, crcid, total, paidamt, duedays, isdraft)"
                    + " VALUES ('S3', current_date, 'C01', 'S02', 'IDR', 16000, 16000, 0, false)");
            // S3's line is 2 × 8000 = 16000, fully paid.
            exec(c, "INSERT INTO saled (saleno, saledno, itemid, itemdesc, qty, unit, listprice, subtotal)"
                    + " VALUES ('S3', 1, 'BRG2', 'Barang 2', 2, 'PCS', 8000, 16000)");
        }
        // Config lookup is switched off and the connection values are set to the new database
        // before the data module is set up and observers are told of the instance.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        // The run and the forms need a logged-in user.
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    /** Runs the commission run of the sales bundle over today's sales, as Proses Komisi does. */
    private static void runKomisi() throws Exception {
        // The period is today only, matching the current_date of the fixture sales.
        final java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
        List<BKomisiFilter> filters = new ArrayList<BKomisiFilter>();
        // the period, as the processing form's filter gives it
        filters.add(new BKomisiFilter() {
            // The anonymous filter stands for the period filter of the processing form.
            public String getColumnName() {
                return "startdate";
            }

            public String getValue() {
                return today.toString();
            }

            public String getFilter(String column) {
                // For example column startdate yields startdate BETWEEN today AND today, both
                // bounds the same date.
                return column + " BETWEEN '" + today + "' AND '" + today + "'";
            }

            // Stamps the period on the master of the commission transaction the run builds.
            public void updateTrans(KomisiTrans trans) {
                trans.getDataSetMaster().setDate("startdate", today);
                trans.getDataSetMaster().setDate("enddate", today);
            }
        });
        KomisiBundleSale bundle = new KomisiBundleSale();
        // A filter on the bundle's subject column with a null value.
        filters.add(new KomisiFilter(bundle.getKomisiSubject().getSubjectColumn(), null));
        KomisiProcessingWorker worker = new KomisiProcessingWorker(bundle.getKomisiSubject(),
                bundle.getKomisiObject(), bundle.getKomisiRule(), filters);
        worker.execute();
        // get waits for the worker to finish, so the assertions read what the run wrote.
        worker.get();
    }

    @Test
    public void salesPersonEarnsTheRuleShareOfPaidSalesOnly() throws Exception {
        runKomisi();
        // S1 is paid in full: 2% of 30000 is 600.
        assertEquals(0, new BigDecimal("600").compareTo(new BigDecimal(value(
                "SELECT sum(komisiamt) FROM komisid WHERE reftrans = ?", "S1"))));
        // S2 has paidamt 0, so its lines must sum to zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(new BigDecimal(value(
                "SELECT sum(komisiamt) FROM komisid WHERE reftrans = ?", "S2"))));
    }

    /** Aturan Komisi: a rule and, under it, a sales person and item row, saved as the screen saves them. */
    @Test
    public void aRowOfTheRuleScreenIsWhatTheRunFinds() throws Exception {
        // The form is built off screen; its grids are reached through the component tree.
        FrmKomisiRule form = new FrmKomisiRule();
        List<JBdbTable> grids = new ArrayList<JBdbTable>();
        grids(form.getContentPane(), grids);
        form.doNew();
        // grids finds the form's own grid first and the Sales & Item grid second, because
        // FrmKomisiRule adds the old content pane before the scroll pane.
        DataSet rule = grids.get(0).getDataSet();
        rule.setString("ruleno", "K1");
        rule.setString("rulename", "Komisi 5%");
        rule.setString("ruletype", "SALE");
        rule.setString("ruleexp", "5%");
        // Posting the rule leaves it with a ruleid from the sequence, as the form's navigation
        // listener sets it when the row lacks one.
        rule.post();
        DataSet rows = grids.get(1).getDataSet();
        // The form's ROW_ADDED listener fills ruleid, type ITEM and expression 5% from the rule
        // row, so only srepid and itemid are set here.
        rows.insertRow(false);
        rows.setString("srepid", "S02");
        rows.setString("itemid", "BRG2");
        rows.post();
        // doSave runs on its own thread so this thread can close any dialog the save opens.
        Thread save = new Thread(form::doSave);
        save.start();
        while (save.isAlive()) {
            Thread.sleep(200);
            // Every 200 ms each showing JDialog is disposed on the event thread, so the save
            // thread is not left waiting on one.
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            });
        }
        runKomisi();
        // 5% of S3's 16000 is 800, found only if the saved row reached the run.
        assertEquals(0, new BigDecimal("800").compareTo(new BigDecimal(value(
                "SELECT sum(komisiamt) FROM komisid WHERE reftrans = ?", "S3"))));
    }

    /**
     * Depth-first walk that collects every JBdbTable in add order without descending into a table.
     */
    private static void grids(Container c, List<JBdbTable> out) {
        for (Component child : c.getComponents()) {
            if (child instanceof JBdbTable) {
                out.add((JBdbTable) child);
            } else if (child instanceof Container) {
                grids((Container) child, out);
            }
        }
    }
}
