/*
 * Integration tests that run the rental plug-in's business classes against a real PostgreSQL
 * database, created for each run from a template and seeded once in database(). The setup also
 * points the program's default data manager at that database and logs in as sa. RentTrans,
 * BookingTrans, ReturTrans and RcvTransRent therefore save through the program's own connection,
 * while the tests check the stored results with their own JDBC queries. All tests share the one
 * database and its seed rows; each test creates the documents it checks. Reflection reaches
 * private fields and methods of forms to read what they loaded or printed.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.util.XStreamFactory;
import com.galdenix.bee.pluginpersewaan.ui.FrmStockAnalysis;
import com.galdenix.bee.pluginpersewaan.ui.rpt.FrmRptSaldoStock;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.lib.dx.BDM;
import com.galdenix.core.ui.action.MenuAction;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rent jobs: a new rental with one line is numbered, saved and posted by the database; a
 * return takes its lines from the rental and counts them returned on the rental's lines; each
 * Pelunasan Pembayaran from one rental window's receipt posts.
 */
public class RentTransTest {

    /**
     * Base server address; the database name is appended to it: postgres for creating the test
     * database, NAME for everything else.
     */
    private static final String URL = "jdbc:postgresql://localhost/";
    /**
     * The millisecond suffix gives each run a new database name, so every run starts from a fresh
     * copy of the template.
     */
    private static final String NAME = "test_rent_" + System.currentTimeMillis();

    /**
     * Runs one insert or update, binding params in order to the 1-based placeholders;
     * try-with-resources closes the statement.
     */
    private static void exec(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    /** A company database made from the template (as core's CompanyDatabase does), with a customer and items. */
    @BeforeClass
    public static void database() throws Exception {
        // The new database does not exist yet, so this first connection goes to the postgres
        // database. CREATE DATABASE takes no bind parameters, which is why NAME, a fixed prefix
        // plus digits, is concatenated into the statement.
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            // Seed rows shared by every test: warehouse GD1, partner CASH with its default IDR
            // account, items SEWA1 and SEWA2, customer C1, the PRD_TRANS register value and cash
            // account KAS1.
            exec(c, "INSERT INTO wh (whid, whname) VALUES (?, ?)", "GD1", "Gudang");
            exec(c, "INSERT INTO bp (bpid, bpname, crcid, active) VALUES (?, ?, ?, ?)", "CASH", "Tunai", "IDR", true);
            exec(c, "INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "CASH", "IDR", "C", true);
            // SEWA1 gets no brandid while SEWA2 below gets BR1; the stock balance report test
            // tells the two apart by that.
            exec(c, "INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", "SEWA1", "Tenda", true, true, true, "PCS", "PCS", "PCS");
            exec(c, "INSERT INTO brand (brandid, brandname, active) VALUES (?, ?, ?)", "BR1", "Merek Satu", true);
            exec(c, "INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit, brandid)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", "SEWA2", "Kursi", true, true, true, "PCS", "PCS", "PCS", "BR1");
            // One insert of two rows binds eight parameters: five of each item in GD1's rental
            // stock.
            exec(c, "INSERT INTO stockrent (itemid, whid, pid, qty) VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                    "SEWA1", "GD1", "", 5, "SEWA2", "GD1", "", 5);
            exec(c, "INSERT INTO bp (bpid, bpname, crcid, active) VALUES (?, ?, ?, ?)", "C1", "Pelanggan", "IDR", true);
            // C1's default account has saletermtype R where CASH's has C; creditRentSale puts C1
            // on its rentals.
            exec(c, "INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "C1", "IDR", "R", true);
            // PRD_TRANS 30 sets the period the stock analysis test expects its form to open on,
            // the last 30 days.
            exec(c, "INSERT INTO reg (regid, regval) VALUES (?, ?)", "PRD_TRANS", "30");
            exec(c, "INSERT INTO cash (cashid, cashdesc, crcid, cashtype, active) VALUES (?, ?, ?, ?, ?)", "KAS1", "Kas", "IDR", "C", true);
        }
        // Reading from the config is switched off before the static host, database, user and
        // password setters, so the default data manager connects to the test database.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        // After the switch, observers registered with InstanceMgr, such as the dialog singletons
        // whose doUpdate drops them, are notified so they can be rebuilt against the new database.
        InstanceMgr.getInstance().notifyObserver();
        // the import opens the return form, whose toolbar asks the user's rights
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void newRentIsNumberedAndSaved() throws Exception {
        RentTrans trans = new RentTrans();
        trans.New();
        trans.getDataSetMaster().setString("whid", "GD1");
        trans.addDetailRow();
        trans.getDataSetDetail().setBigDecimal("qtyday", BigDecimal.ONE);
        trans.getDataSetDetail().setString("itemid", "SEWA1");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String no = trans.getDataSetMaster().getString("rentno");
        // Save must have replaced the master's AUTO number with a real one, which the query below
        // then looks up.
        assertNotEquals("AUTO", no);
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement(
                        "SELECT r.rentstatus, d.itemid, d.qty FROM rent r JOIN rentd d ON d.rentno = r.rentno"
                        + " WHERE r.rentno = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            // rs.next is not checked: if the rental or its line was not stored, getString throws
            // and the test fails there.
            rs.next();
            assertEquals("N", rs.getString(1));
            assertEquals("SEWA1", rs.getString(2));
            // compareTo rather than equals, because BigDecimal.equals also compares scale, so a 2
            // read back as 2.00 would not match.
            assertEquals(0, new BigDecimal("2").compareTo(rs.getBigDecimal(3)));
        }
    }

    @Test
    public void aRentalMakesItsSaleForItsDays() throws Exception {
        RentTrans trans = new RentTrans();
        trans.New();
        trans.getDataSetMaster().setString("whid", "GD1");
        // No qtyday is set here and the rental ends three days from now; the expected total 30000
        // equals 3 days × 2 × 5000.
        trans.getDataSetMaster().setDate("endrentdate", new java.sql.Date(System.currentTimeMillis() + 3 * 86400000L));
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "SEWA1");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        trans.getDataSetDetail().post();
        trans.Save();
        // SaleRent finds the sale by the rental number stored in its refno.
        String saleno = new SaleRent().getRentno(trans.getDataSetMaster().getString("rentno"));
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT total FROM sale WHERE saleno = ?")) {
            st.setString(1, saleno);
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals(0, new BigDecimal("30000").compareTo(rs.getBigDecimal(1)));
        }
    }

    @Test
    public void aRentalOverTheNewYearIsPricedForItsDays() throws Exception {
        RentTrans trans = new RentTrans();
        trans.New();
        trans.getDataSetMaster().setString("whid", "GD1");
        // The expected 15000 equals 3 × 1 × 5000, so the day count must hold across the year
        // change.
        trans.getDataSetMaster().setDate("startrentdate", java.sql.Date.valueOf("2026-12-30"));
        trans.getDataSetMaster().setDate("endrentdate", java.sql.Date.valueOf("2027-01-02"));
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "SEWA1");
        trans.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String saleno = new SaleRent().getRentno(trans.getDataSetMaster().getString("rentno"));
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT total FROM sale WHERE saleno = ?")) {
            st.setString(1, saleno);
            ResultSet rs = st.executeQuery();
            // stripTrailingZeros and toPlainString turn a stored 15000.00 into the text 15000, so
            // the check ignores scale.
            rs.next();
            // three days, from 30 December to 2 January
            assertEquals("15000", rs.getBigDecimal(1).stripTrailingZeros().toPlainString());
        }
    }

    /**
     * Reads the updby column of one document. The table and key are spliced into the SQL, and the
     * tests below pass only fixed names. With no matching row, getString throws.
     */
    private static String updby(String table, String key, String no) throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT updby FROM " + table + " WHERE " + key + " = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    /** A booking last saved by another user and saved again by sa is recorded as updated by sa. */
    @Test
    public void aBookingSavedAgainIsUpdatedByItsUser() throws Exception {
        BookingTrans booking = new BookingTrans();
        booking.New();
        booking.addDetailRow();
        booking.getDataSetDetail().setString("itemid", "SEWA1");
        booking.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        booking.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        booking.getDataSetDetail().post();
        booking.Save();
        String no = booking.getDataSetMaster().getString("bookingno");
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            // The direct update makes the row look last saved by another user, without going
            // through the business classes.
            exec(c, "UPDATE booking SET updby = ? WHERE bookingno = ?", "kasir", no);
        }
        // A fresh BookingTrans loads the stored row, so Save starts from the database state; the
        // logged-in user sa must replace kasir.
        BookingTrans opened = new BookingTrans();
        opened.LoadID(no);
        opened.Save();
        assertEquals("sa", updby("booking", "bookingno", no));
    }

    /** A rental last saved by another user and saved again by sa is recorded as updated by sa. */
    @Test
    public void aRentalSavedAgainIsUpdatedByItsUser() throws Exception {
        RentTrans rent = new RentTrans();
        rent.New();
        rent.getDataSetMaster().setString("whid", "GD1");
        rent.addDetailRow();
        rent.getDataSetDetail().setString("itemid", "SEWA1");
        rent.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        rent.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        rent.getDataSetDetail().post();
        rent.Save();
        String no = rent.getDataSetMaster().getString("rentno");
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "UPDATE rent SET updby = ? WHERE rentno = ?", "kasir", no);
        }
        // The same check as for bookings, through RentTrans and the rent table.
        RentTrans opened = new RentTrans();
        opened.LoadID(no);
        opened.Save();
        assertEquals("sa", updby("rent", "rentno", no));
    }

    /**
     * Analisis Stok opens on the period it shows, the last 30 days (PRD_TRANS): a booking of two
     * SEWA2 from 10 days ago to yesterday counts as booked.
     */
    @Test
    public void theStockAnalysisOpensWithTheBookingsOfItsPeriod() throws Exception {
        BookingTrans booking = new BookingTrans();
        booking.New();
        // The booking runs from ten days ago to yesterday, inside the 30-day period the form opens
        // on.
        booking.getDataSetMaster().setDate("startrentdate", new java.sql.Date(System.currentTimeMillis() - 10 * 86400000L));
        booking.getDataSetMaster().setDate("endrentdate", new java.sql.Date(System.currentTimeMillis() - 86400000L));
        booking.addDetailRow();
        booking.getDataSetDetail().setString("itemid", "SEWA2");
        booking.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        booking.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        booking.getDataSetDetail().post();
        booking.Save();
        // qds is a private field of FrmStockAnalysis and is read by reflection from a newly built
        // form.
        Field f = FrmStockAnalysis.class.getDeclaredField("qds");
        f.setAccessible(true);
        DataSet grid = (DataSet) f.get(new FrmStockAnalysis());
        BigDecimal booked = BigDecimal.ZERO;
        // Scans every row; a later SEWA2 row would overwrite an earlier one, and with no SEWA2 row
        // booked stays zero, so the check fails with 0.
        for (int i = 0; i < grid.getRowCount(); i++) {
            grid.goToRow(i);
            if ("SEWA2".equals(grid.getString("itemid"))) {
                booked = grid.getBigDecimal("qtybook");
            }
        }
        // Only this test books SEWA2 (the others book SEWA1), so the 2 comes from this booking
        // alone.
        assertEquals("2", booked.stripTrailingZeros().toPlainString());
    }

    /** Each entry of the plug-in's menu (Plugin > Persewaan) has its own object id, the one its action gives. */
    @Test
    public void eachMenuEntryHasItsOwnObjectId() throws Exception {
        PluginMenuList menus;
        // The plug-in's menu definition is read from the classpath root and parsed with the
        // plug-in loader's XStream setup.
        try (InputStream in = RentTransTest.class.getResourceAsStream("/menu-action.xml")) {
            menus = (PluginMenuList) XStreamFactory.createPluginMenuStream().fromXML(in);
        }
        Set<String> ids = new HashSet<>();
        for (PluginMenu entry : menus.getMenuList()) {
            // Each entry is cast to PluginMenuItem and its action class is built with the
            // no-argument constructor; the entry's text labels a failing assertion.
            MenuAction action = (MenuAction) ((PluginMenuItem) entry).getActionClass().newInstance();
            assertEquals(entry.getText(), entry.getObjid(), action.getObjId());
            // Set.add returns false for an id already seen, so a duplicate object id fails here,
            // reporting the entry's text and id.
            assertTrue(entry.getText() + " " + entry.getObjid(), ids.add(entry.getObjid()));
        }
    }

    /** Laporan Saldo Stok with the brand BR1 picked lists SEWA2, of that brand, and not SEWA1. */
    @Test
    public void theStockBalanceReportKeepsThePickedBrand() throws Exception {
        // the plug-in's report templates, where the program finds them (plugins/report beside its jar)
        File app = new File("target/app").getAbsoluteFile();
        // The two templates are copied from core's report folder, relative to the working
        // directory, and overwrite any earlier copies.
        new File(app, "plugins/report").mkdirs();
        for (String name : new String[] {"RptSaldoStock.jrxml", "RptRentDetailSub.jrxml"}) {
            Files.copy(Paths.get("../core/plugins/report", name), new File(app, "plugins/report/" + name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // FileInfo's private file field is set to a core.jar under target/app, so the program
        // looks for plugins/report beside that file.
        Field jar = FileInfo.class.getDeclaredField("file");
        jar.setAccessible(true);
        jar.set(FileInfo.getInstance(), new File(app, "core.jar"));

        // as the program runs: the combos load their lists
        System.setProperty("bcon.date", "1");
        FrmRptSaldoStock frm;
        try {
            frm = new FrmRptSaldoStock();
        } finally {
            // The property is cleared in finally so it does not reach other tests, even when the
            // constructor throws.
            System.clearProperty("bcon.date");
        }
        // The private brand combo is set to BR1, as a user would pick it.
        Field brand = FrmRptSaldoStock.class.getDeclaredField("jCboBrand1");
        brand.setAccessible(true);
        ((JCboBrand) brand.get(frm)).setKeyValue("BR1");
        // prepareReport is private, so it is invoked by reflection; it leaves the filled report in
        // BReportFrame's jasperPrint field.
        Method prepare = FrmRptSaldoStock.class.getDeclaredMethod("prepareReport");
        prepare.setAccessible(true);
        prepare.invoke(frm);
        Field print = BReportFrame.class.getDeclaredField("jasperPrint");
        print.setAccessible(true);
        Set<String> texts = new HashSet<>();
        // Every text element of every page is collected, so the checks find an item id wherever it
        // is printed.
        for (Object page : ((JasperPrint) print.get(frm)).getPages()) {
            for (Object e : ((JRPrintPage) page).getElements()) {
                if (e instanceof JRPrintText) {
                    texts.add(((JRPrintText) e).getFullText());
                }
            }
        }
        assertTrue(texts.toString(), texts.contains("SEWA2"));
        assertFalse(texts.toString(), texts.contains("SEWA1"));
    }

    /**
     * Reads qtyreturned from the first line of the rental; the rentals passed here have one line.
     */
    private static BigDecimal returned(String rentno) throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT qtyreturned FROM rentd WHERE rentno = ?")) {
            st.setString(1, rentno);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getBigDecimal(1);
        }
    }

    /**
     * A rental of 3 SEWA1; the return's effect on qtyreturned is checked after the return is saved
     * and again after it is voided.
     */
    @Test
    public void aReturnCountsItsLinesReturnedUntilItIsVoid() throws Exception {
        RentTrans rent = new RentTrans();
        rent.New();
        rent.getDataSetMaster().setString("whid", "GD1");
        rent.addDetailRow();
        rent.getDataSetDetail().setString("itemid", "SEWA1");
        rent.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        rent.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        rent.getDataSetDetail().post();
        rent.Save();
        String rentno = rent.getDataSetMaster().getString("rentno");

        // import_rent fills a new return with the rental's single line; its quantity is lowered
        // from 3 to 2 before saving.
        ReturTrans retur = new ReturTrans();
        retur.import_rent(rentno);
        assertEquals(1, retur.getDataSetDetail().getRowCount());
        retur.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        retur.getDataSetDetail().post();
        retur.Save();
        assertEquals(0, new BigDecimal("2").compareTo(returned(rentno)));

        // A fresh ReturTrans loads the saved return by number; voiding it must take the 2 back off
        // the rental line, leaving 0.
        ReturTrans opened = new ReturTrans();
        opened.LoadID(retur.getDataSetMaster().getString("returno"));
        opened.Void();
        assertEquals(0, BigDecimal.ZERO.compareTo(returned(rentno)));
    }

    /** A saved credit rental of one SEWA1 at the price for a day: its sale's number. */
    private static String creditRentSale(String price) throws Exception {
        RentTrans rent = new RentTrans();
        rent.New();
        rent.getDataSetMaster().setString("whid", "GD1");
        // C1 as the customer, unlike the other rentals, which set none.
        rent.getDataSetMaster().setString("custid", "C1");
        rent.addDetailRow();
        rent.getDataSetDetail().setBigDecimal("qtyday", BigDecimal.ONE);
        rent.getDataSetDetail().setString("itemid", "SEWA1");
        rent.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        rent.getDataSetDetail().setBigDecimal("listprice", new BigDecimal(price));
        rent.getDataSetDetail().post();
        rent.Save();
        return new SaleRent().getRentno(rent.getDataSetMaster().getString("rentno"));
    }

    @Test
    public void twoPelunasanFromOneReceiptBothPost() throws Exception {
        // the Rental window keeps one receipt for every Pelunasan Pembayaran
        RcvTransRent rcv = new RcvTransRent();
        // Collects paystatus followed by the count of rcv rows under the receipt's current number,
        // once per sale.
        String paid = "";
        for (String price : new String[] {"3000", "1000"}) {
            String saleno = creditRentSale(price);
            // The same rcv object serves both rounds. generatePiutang gets a fresh SaleTrans, the
            // sale number and BigDecimal.ONE, then one cash line for the full price is added to
            // the second detail set.
            rcv.generatePiutang(new SaleTrans(), saleno, BigDecimal.ONE);
            rcv.addDetailRow(1);
            rcv.getDataSetDetail(1).setString("rcvdmtd", "CASH");
            rcv.getDataSetDetail(1).setString("cashid", "KAS1");
            rcv.getDataSetDetail(1).setBigDecimal("rcvdamt", new BigDecimal(price));
            rcv.getDataSetDetail(1).post();
            rcv.Save();
            try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                    PreparedStatement st = c.prepareStatement("SELECT s.paystatus, (SELECT count(*) FROM rcv"
                            + " WHERE rcvno = ?) FROM sale s WHERE s.saleno = ?")) {
                st.setString(1, rcv.getDataSetMaster().getString("rcvno"));
                st.setString(2, saleno);
                ResultSet rs = st.executeQuery();
                rs.next();
                paid += rs.getString(1) + rs.getInt(2) + " ";
            }
        }
        // Both sales must end with paystatus F, and each save must leave exactly one rcv row under
        // its number.
        assertEquals("F1 F1 ", paid);
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT cashbal FROM cash WHERE cashid = ?")) {
            st.setString(1, "KAS1");
            ResultSet rs = st.executeQuery();
            rs.next();
            // KAS1's balance must hold both cash receipts, 3000 + 1000 = 4000.
            assertEquals(0, new BigDecimal("4000").compareTo(rs.getBigDecimal(1)));
        }
    }
}
