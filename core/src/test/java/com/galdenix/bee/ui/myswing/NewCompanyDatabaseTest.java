/*
 * Drives the new-company wizard's parts against a live PostgreSQL server. WizardWorker creates a
 * database copied from beemfg_template and fills its company row from a map keyed by the wizard's
 * field labels. PanelCreateDB is run on a name that is already taken, and the messages it shows
 * are collected. Database names carry the current time in milliseconds so runs do not collide. The
 * wizard moves the shared connection settings, so the After method sets the database name back.
 */
package com.galdenix.bee.ui.myswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.ui.JCboDBTemplate;
import com.galdenix.bee.ui.wizard.PanelCreateDB;
import com.borland.dx.sql.dataset.Database;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.junit.After;
import org.junit.Test;

/** The new-company wizard's job: a company database is made from the template and its profile filled in. */
public class NewCompanyDatabaseTest {

    @Test
    public void wizardMakesCompanyDatabaseFromTemplate() throws Exception {
        // An empty map adds only the company fields, with no batch option.
        String db = create(new HashMap<>());
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                ResultSet rs = c.createStatement().executeQuery("SELECT cmpname, startdate, crcid FROM cmp")) {
            rs.next();
            assertEquals("Toko Uji", rs.getString(1));
            // Matches Tahun Transaksi 2026 and Bulan Transaksi_id 7 from the company map, on the
            // first day of that month.
            assertEquals("2026-07-01", rs.getDate(2).toString());
            assertEquals("IDR", rs.getString(3));
        }
    }

    /** The POS Batch option (BATCH, shown with -Dbatch.mode=true): the cashiers' group gets the POS rights only. */
    @Test
    public void posBatchOptionMakesTheCashiersGroup() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("BATCH", true);
        String db = create(map);
        // One row for the KASIR group: whether every right is enabled, the lowest and highest
        // object ids, and how many rows give NEW on object 845005. Exactly one such row is
        // expected.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                ResultSet rs = c.createStatement().executeQuery("SELECT bool_and(acsenable), min(objid), max(objid),"
                        + " count(*) FILTER (WHERE objid = '845005' AND acstype = 'NEW') FROM grpprv WHERE grpid = 'KASIR'")) {
            rs.next();
            assertTrue(rs.getBoolean(1));
            assertEquals("840000 848004 1", rs.getString(2) + " " + rs.getString(3) + " " + rs.getInt(4));
        }
    }

    /**
     * The wizard's last step (PanelCreateDB) on a database name already taken: the worker cannot
     * make it, so the step reports the failure, not "Create Database, OK !". The step's progress
     * bar runs its fixed clock (about two minutes) first.
     */
    @Test
    public void wizardStepReportsADatabaseItCouldNotMake() throws Exception {
        // Made beforehand from the same template, so the wizard's own attempt finds the name
        // taken.
        String db = "test_wiz_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres",
                CompanyDatabase.USER, CompanyDatabase.PASSWORD)) {
            c.createStatement().execute("CREATE DATABASE " + db + " TEMPLATE beemfg_template");
        }
        Map<String, Object> map = company(new HashMap<>());
        map.put("Nama Database", db);
        map.put("Host", CompanyDatabase.HOST);
        map.put("Nama User", CompanyDatabase.USER);
        map.put("Password", CompanyDatabase.PASSWORD);
        // Written on the event thread and read by the loop condition on this thread, hence a list
        // that can be read while it is written.
        List<String> messages = new CopyOnWriteArrayList<>();
        PanelCreateDB panel = PanelCreateDB.getInstance();
        panel.setWizardMap(map);
        panel.initForm();
        try {
            // closes each message as OK does, keeping its text, until the step's last one
            for (long end = System.currentTimeMillis() + 200000; System.currentTimeMillis() < end
                    && messages.stream().noneMatch(m -> m.startsWith("Create Database")); Thread.sleep(300)) {
                // Polls every 300 ms for up to 200 s. Any message starting "Create Database",
                // success or failure, ends the wait, and the assertion after the loop tells which
                // one it was.
                EventQueue.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                            // String.valueOf records a dialog that holds no JOptionPane as "null"
                            // rather than throwing.
                            messages.add(String.valueOf(message(w)));
                            w.dispose();
                        }
                    }
                });
            }
        } finally {
            Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
            // Removes the profile named for the company even when the wait fails or times out.
            configurator.deleteProfile(configurator.getIDOfProfile("Toko Uji"));
        }
        assertTrue(messages.toString(), messages.stream().anyMatch(m -> m.startsWith("Create Database gagal")));
    }

    /** The wizard's template list (PanelCheckDB) is read once and leaves no connection open on the server. */
    @Test
    public void templateListLeavesNoConnectionOpen() throws Exception {
        JCboDBTemplate combo = new JCboDBTemplate();
        assertTrue(combo.isLoadSuccess());
        // The combo keeps its connection in a private field, read here by reflection.
        Field database = JCboDBTemplate.class.getDeclaredField("database");
        database.setAccessible(true);
        assertFalse("connection left open", ((Database) database.get(combo)).isOpen());
    }

    /**
     * Walks the children depth-first and returns the first JOptionPane's message, or null when
     * there is none.
     */
    private static Object message(Component c) {
        if (c instanceof JOptionPane) {
            return ((JOptionPane) c).getMessage();
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Object m = message(child);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    private static String create(Map<String, Object> map) throws Exception {
        String db = "test_wiz_" + System.currentTimeMillis();
        // MODE_CREATEDB with beemfg_template as the source. The last argument is the caller's
        // options map with the company fields added.
        new WizardWorker(WizardWorker.MODE_CREATEDB, "beemfg_template", CompanyDatabase.HOST, db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD, "postgres", company(map)).createDbAction();
        return db;
    }

    /**
     * Adds the company fields to the given map and returns that same map, so extra keys such as
     * BATCH stay in it.
     */
    private static Map<String, Object> company(Map<String, Object> map) {
        map.put("Nama Perusahaan", "Toko Uji");
        map.put("Alamat Perusahaan", "Jl Uji 1");
        map.put("Kode Pos", "12345");
        map.put("cityid", "178");
        map.put("stateid", "YO");
        map.put("Telepon", "021555");
        map.put("Tahun Fiskal", "2026");
        map.put("Tahun Transaksi", "2026");
        map.put("Bulan Transaksi_id", "7");
        map.put("EndYear", "2026");
        map.put("Bulan Akhir Tahun_id", "12");
        map.put("Mata Uang", "IDR");
        return map;
    }

    /** The wizard points the shared connection settings at its database; the other tests use theirs. */
    @After
    public void restoreConnection() throws Exception {
        // Runs after each test. It sets the shared database name back to the one
        // CompanyDatabase.open() returns.
        DMUI.setVDBName(CompanyDatabase.open());
    }
}
