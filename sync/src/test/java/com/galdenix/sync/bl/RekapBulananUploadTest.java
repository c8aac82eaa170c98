/*
 * Runs the recap generator RekapBulanan end to end against a fresh PostgreSQL database cloned from
 * beemfg_template. The first test also runs a local FTPS server started through FtpsServer. Each
 * test inserts its registry keys and sales rows over plain JDBC, points the application's data
 * manager at the new database and calls generate. The first test checks the zipped recap in the
 * server's upload folder and the uplog row. The second leaves nothing listening on the configured
 * port and checks that uplog stays empty for today.
 */
package com.galdenix.sync.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.zip.ZipFile;
import org.apache.ftpserver.FtpServer;
import org.junit.Test;
import stubs.ftps.FtpsServer;

/** Two paid bills of today: the recap of the day is written, zipped and sent to the FTPS server
 * that the BRI_* keys name (the stand-in on this machine), and uplog holds the day's count. */
public class RekapBulananUploadTest {

    /**
     * The 120000 ms cap makes the test fail rather than let a hung connection or TLS handshake
     * block the run.
     */
    @Test(timeout = 120000)
    public void recapOfTodaysSalesLandsOnTheServer() throws Exception {
        // The millisecond suffix gives each run its own database name, so CREATE DATABASE does not
        // collide with a database from an earlier run.
        String name = "test_" + System.currentTimeMillis();
        File state = Files.createTempDirectory("ftps").toFile();
        File home = new File(state, "home");
        new File(home, "upload").mkdirs();
        File keystore = new File(state, "server.p12");
        // waitFor makes keytool finish before FtpsServer.start reads the PKCS12 keystore; changeit
        // is both the store password and the key password passed to the server.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ftps",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-keystore", keystore.getPath(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start().waitFor();
        int port;
        // Binding port 0 lets the system pick a free port, and closing the socket at once lets the
        // FTPS server bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The user and password recap match BRI_USER and BRI_PASS below, and home holds the upload
        // folder that BRI_DIREKTORI names.
        FtpServer server = FtpsServer.start(port, keystore, "changeit", "recap", "recap", home);

        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO reg (regid, regval) VALUES ('BRI_HOST', 'localhost'), ('BRI_PORT', '" + port + "'), "
                    + "('BRI_USER', 'recap'), ('BRI_PASS', 'recap'), ('BRI_DIREKTORI', 'upload'), "
                    + "('BRI_TIMEOUT', '10000'), ('BRI_IDRESTO', '12')");
            s.execute("INSERT INTO tax (taxid, taxname) VALUES ('PB1', 'Pajak Restoran')");
            for (int i = 1; i <= 2; i++) {
                // Each pass builds one bill arriving at 12:0i and one sale of qty 2 at 25000 (2 ×
                // 25000 = 50000) with totalscamt 2500, links the two, and adds payment RCVi of
                // 52500, which is 50000 + 2500.
                s.execute("INSERT INTO bill (billno, billdate, arrivetime) VALUES ('BILL" + i + "', current_date, '12:0" + i + "')");
                s.execute("INSERT INTO sale (saleno, saledate) VALUES ('SALE" + i + "', current_date)");
                s.execute("INSERT INTO saled (saleno, saledno, itemid, qty, baseprice, totalscamt, taxid) "
                        + "VALUES ('SALE" + i + "', 1, 'NASI', 2, 25000, 2500, 'PB1')");
                s.execute("INSERT INTO billsale (billno, saleno) VALUES ('BILL" + i + "', 'SALE" + i + "')");
                s.execute("INSERT INTO spaid (rcvno, spaidno, reftype, refno, spaidamt) "
                        + "VALUES ('RCV" + i + "', 1, 'SALE', 'SALE" + i + "', 52500)");
            }
        }
        // The connection values are set before resetConnection, so the connection opened after it
        // uses the test database. notifyObserver then makes observers registered with InstanceMgr
        // drop their shared instances, as DlgEkspedisi's doUpdate does.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        BDM.resetConnection();
        InstanceMgr.getInstance().notifyObserver();
        new File("uplog").mkdirs();

        try {
            // The server is stopped in finally, so it releases its port even when generate throws.
            new RekapBulanan().generate();
        } finally {
            server.stop();
        }

        // BASIC_ISO_DATE gives yyyyMMdd. With BRI_IDRESTO 12, the expected file is R12_ followed
        // by that date, 000000 and .zip, and its entry has the same base name ending in .txt.
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        File zip = new File(home, "upload/R12_" + day + "000000.zip");
        assertTrue(zip.exists());
        try (ZipFile z = new ZipFile(zip)) {
            String recap = new String(z.getInputStream(z.getEntry("R12_" + day + "000000.txt")).readAllBytes(),
                    StandardCharsets.UTF_8);
            // Each bill's line carries the 50000.00 sales amount, the 2500.00 from totalscamt and
            // the receipt number of its payment.
            assertTrue(recap, recap.contains("|BILL1|50000.00|2500.00|RCV1"));
            assertTrue(recap, recap.contains("|BILL2|50000.00|2500.00|RCV2"));
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Exactly today's row is read: numoftrans must count both bills, and upload_status
            // must be SUCCESS.
            ResultSet r = s.executeQuery("SELECT numoftrans, upload_status FROM uplog WHERE saledate = current_date");
            assertTrue(r.next());
            assertEquals(2, r.getInt(1));
            assertEquals("SUCCESS", r.getString(2));
        }
    }

    /** With the server down, today's recap is not sent, and uplog keeps no entry for it. */
    @Test(timeout = 120000)
    public void aRecapNotSentIsNotLogged() throws Exception {
        String name = "test_" + System.currentTimeMillis();
        int port;
        // The socket is closed and nothing is started on this port, so the upload's connection
        // attempt fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Only host, port, timeout and restaurant id are set, and one sale of today gives the
            // generator something to report.
            s.execute("INSERT INTO reg (regid, regval) VALUES ('BRI_HOST', 'localhost'), ('BRI_PORT', '" + port + "'), "
                    + "('BRI_TIMEOUT', '10000'), ('BRI_IDRESTO', '12')");
            s.execute("INSERT INTO sale (saleno, saledate) VALUES ('SALE1', current_date)");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        BDM.resetConnection();
        InstanceMgr.getInstance().notifyObserver();
        new File("uplog").mkdirs();

        new RekapBulanan().generate();

        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // A recap that was not sent must leave no uplog row for today.
            assertFalse("uplog holds today", s.executeQuery("SELECT 1 FROM uplog WHERE saledate = current_date").next());
        }
    }
}
