package com.galdenix.bee.ui.datagenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import javax.swing.JDialog;
import org.junit.Test;

/**
 * The start pane's Sample DB (data generator): MainDataGeneratorUI copies the sample masters of a
 * business type from bee_template (db/load-template.sh) into a database made from the template and
 * makes the beginning stock, purchase orders, purchases, sales orders and sales (the purchases dated
 * in the last six months and priced from the items' prices). It points the
 * program at its own database, so it runs in a program of its own (main below).
 */
public class SampleDatabaseTest {

    @Test
    public void generatorMakesTheDocumentsOfABusinessType() throws Exception {
        String db = "test_gen_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/postgres",
                CompanyDatabase.USER, CompanyDatabase.PASSWORD)) {
            c.createStatement().execute("CREATE DATABASE " + db + " TEMPLATE beemfg_template");
        }
        java.lang.Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
                SampleDatabaseTest.class.getName(), db).redirectErrorStream(true)
                .redirectOutput(new File("target/sample-db-test.log")).start();
        assertEquals("the generator program's exit", 0, p.waitFor());
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD)) {
            assertEquals("retail's items", "RTL01,RTL02,RTL03", value(c, "SELECT string_agg(itemid, ',' ORDER BY itemid) FROM item"));
            assertEquals("beginning stock: each item in warehouses 01 and 02", "6", value(c,
                    "SELECT count(*) FROM sadjd JOIN sadj USING (sadjno) WHERE sadjtype = 'BEG'"));
            for (String[] t : new String[][] {{"po", "pod", "pono"}, {"purc", "purcd", "purcno"}, {"so", "sod", "sono"},
                    {"sale", "saled", "saleno"}}) {
                assertTrue(t[0] + " made", Integer.parseInt(value(c, "SELECT count(*) FROM " + t[0])) >= 120);
                assertEquals(t[0] + " without lines", "0", value(c, "SELECT count(*) FROM " + t[0] + " m WHERE NOT EXISTS "
                        + "(SELECT 1 FROM " + t[1] + " d WHERE d." + t[2] + " = m." + t[2] + ")"));
            }
            assertTrue("purchases from orders", Integer.parseInt(value(c, "SELECT count(*) FROM purcd WHERE pono IS NOT NULL")) > 0);
            assertTrue("sales from orders", Integer.parseInt(value(c, "SELECT count(*) FROM sale WHERE isimport")) > 0);
            assertEquals("sale lines without a warehouse", "0", value(c, "SELECT count(*) FROM saled WHERE whid IS NULL"));
            assertEquals("purchases dated outside the last six months", "0", value(c, "SELECT count(*) FROM purc WHERE "
                    + "purcdate < current_date - interval '6 months' OR purcdate >= current_date"));
            assertEquals("purchase lines not at their item's price", "0", value(c, "SELECT count(*) FROM purcd d WHERE "
                    + "listprice NOT IN (SELECT price1 FROM prc p WHERE p.itemid = d.itemid)"));
        }
    }

    private static String value(Connection c, String sql) throws Exception {
        try (ResultSet rs = c.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    /** The generator as PanelCreateDB runs it, logged in as sa on database a[0]. */
    public static void main(String[] a) throws Exception {
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname(CompanyDatabase.HOST);
        DMUI.setVDBName(a[0]);
        DMUI.setVUsername(CompanyDatabase.USER);
        DMUI.setVPassword(CompanyDatabase.PASSWORD);
        new com.galdenix.bee.dl.DM().setDM(dm);
        new PnlLoginSimple().autoLogin();
        closeMessages();
        new MainDataGeneratorUI(a[0], "retail");
        System.exit(0);
    }

    /** Closes the messages a failed save shows (as OK does), so the run goes on to its end. */
    private static void closeMessages() {
        Thread t = new Thread(() -> {
            while (true) {
                EventQueue.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                            w.dispose();
                        }
                    }
                });
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
