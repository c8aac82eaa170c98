/*
 * End-to-end check that a paid dine-in table takes a new bill on the next CHECK IN. It clones a
 * PostgreSQL database from a template, seeds a table, warehouse, default customer, cash register,
 * terminal, waiter, item and registry values, and points the data module at it. It then drives the
 * touch POS on the Swing event thread: login, opening the cashier session, CHECK IN, an order
 * saved on the bill, bill print, a split into two invoices and a cash payment of each. A Swing
 * timer answers dialogs throughout, and SQL queries check the bills' status and the invoices'
 * waiter.
 */
package com.galdenix.bee.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.window.dialog.BukaTutupKasirDialog;
import com.galdenix.bee.window.dialog.CheckInDialog;
import com.galdenix.bee.window.dialog.PaxDialog;
import com.galdenix.bee.window.panel.SplitBillPanelComponent;
import com.borland.dx.dataset.DataSet;
import com.galdenix.core.services.listener.LoginServiceSuccessEvent;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.galdenix.hospitality.bl.procedure.SPSO_New;
import com.galdenix.hospitality.bl.services.SOTrans;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;
import org.bushe.swing.event.EventBus;
import org.jdesktop.application.Application;
import org.junit.Test;

/** The cashier session is closed when the touch POS starts and opened with Buka Kasir; a dine-in
 * bill checked in, ordered, billed, split in two invoices and paid (the second payment goes into the
 * session the first one tied the bill to) frees its table, so the next CHECK IN on it opens a new
 * bill. */
public class BayarCheckInLagiTest {

    /**
     * The timeout bounds the whole run, including the UI steps that depend on the timer answering
     * dialogs.
     */
    @Test(timeout = 120000)
    public void paidTableTakesTheNextCheckIn() throws Exception {
        // A millisecond timestamp keeps each run's database name distinct.
        String name = "test_" + System.currentTimeMillis();
        long hostId;
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Cloned from beemfg_template, so the reg UPDATEs below only change rows the template
            // already holds.
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        String url = "jdbc:postgresql://localhost/" + name;
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO hostlocation (hostlocationdesc) VALUES ('Lantai 1')");
            // RETURNING hostid yields the generated id of the table, used later to find its open
            // bill and to list its bills.
            ResultSet r = s.executeQuery("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M1', 'Meja 1', max(hostlocationid) FROM hostlocation RETURNING hostid");
            r.next();
            hostId = r.getLong(1);
            s.execute("INSERT INTO wh (whid, whname) VALUES ('GDS', 'Gudang')");
            // UMUM becomes the default customer through CUST_DEFAULT below, the customer
            // BillTrans.New puts on a new bill.
            s.execute("INSERT INTO bp (bpid, bpname, active) VALUES ('UMUM', 'Tamu', true)");
            s.execute("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES ('UMUM', 'IDR', 'C', true)");
            s.execute("INSERT INTO cash (cashid, cashdesc, cashbal, crcid, cashtype, active) VALUES ('KAS', 'Kas Kasir', 0, 'IDR', 'C', true)");
            s.execute("INSERT INTO pos (posid, cashid, posdesc) VALUES ('K1', 'KAS', 'Kasir 1')");
            s.execute("INSERT INTO srep (srepid, srepname) VALUES ('SRW', 'Pelayan')");
            s.execute("UPDATE reg SET regval = 'UMUM' WHERE regid = 'CUST_DEFAULT'");
            // Registry values the application reads at run time: cashier sessions enabled and the
            // opening amount POS_MODAL.
            s.execute("UPDATE reg SET regval = 'true' WHERE regid = 'POSSES_ENABLED'");
            s.execute("UPDATE reg SET regval = '100000' WHERE regid = 'POS_MODAL'");
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit) "
                    + "VALUES ('NASI', 'Nasi Goreng', true, true, true, 'PRS', 'PRS', 'PRS')");
        }
        // The data module is told not to read its config and to use these connection values, so
        // the application works on the fresh database.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        // Hands the default data module to DM, so DM-based classes use the same connection.
        new DM().setDM(BDM.getDefault());
        // An empty plug-in list, so no plug-ins load.
        Files.write(Paths.get("target/plugins.xml"), "<plugins></plugins>".getBytes(StandardCharsets.UTF_8));
        PluginManager.getInstance().setPluginUrl("target/plugins.xml");
        PluginManager.getInstance().readPluginsConfig();
        // The terminal setting names K1, the pos row inserted above.
        ConfMgr.getConfig().setString(ConfMgr.TAG_KASIR, "K1");

        // a timer answers the dialogs as the cashier would: the shift keypad, CHECK IN's OK, and
        // the OK of each message, whose text it keeps
        List<String> messages = new ArrayList<>();
        // Every 200 ms on the event thread, the timer walks the showing windows: PaxDialog gets 1
        // and OK, CheckInDialog gets OK, and any other dialog but BukaTutupKasirDialog has its
        // label texts kept and is closed.
        EventQueue.invokeAndWait(() -> new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) {
                    continue;
                }
                if (w instanceof PaxDialog) {
                    button((Container) w, "1").doClick();
                    button((Container) w, "OK").doClick();
                } else if (w instanceof CheckInDialog) {
                    button((Container) w, "OK").doClick();
                } else if (w instanceof JDialog && !(w instanceof BukaTutupKasirDialog)) {
                    // The kept texts are used as assertion messages, so a dialog shown during the
                    // run appears in a failure report.
                    messages.add(texts((Container) w));
                    w.dispose();
                }
            }
        }).start());

        // the first window, then LOGIN as sa/sa (what the login service does when the user is
        // accepted): the host screen, with no open session of the terminal
        EventQueue.invokeAndWait(() -> new BeeApplicationView(Application.getInstance()));
        // Logs in directly, then publishes the success event on the event thread so the view
        // changes as after a real login.
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        EventQueue.invokeAndWait(() -> EventBus.publish(new LoginServiceSuccessEvent()));
        MainContainer root = MainContainer.getDefault();
        assertEquals("HOST_SCREEN", root.getCurrentView());
        Container host = root.getView("HOST_SCREEN");

        // Buka Kasir: the shift on the keypad, BUKA
        EventQueue.invokeAndWait(() -> {
            BukaTutupKasirDialog dialog = new BukaTutupKasirDialog(null, false);
            // buttonShift and buttonBuka are found by component name with find, not by caption.
            dialog.open("CLOSE");
            ((AbstractButton) find(dialog, "buttonShift")).doClick();
            ((AbstractButton) find(dialog, "buttonBuka")).doClick();
            // Disposed here, since the timer leaves this dialog type alone.
            dialog.dispose();
        });

        // Meja 1 (a new table stands at the top left of its room), CHECK IN
        EventQueue.invokeAndWait(() -> {
            // The scene is found by its class's simple name.
            Component scene = scene(host);
            // A press then a release with button 1 at (40, 40) make one click on the scene.
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                scene.dispatchEvent(new MouseEvent(scene, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                        40, 40, 1, false, MouseEvent.BUTTON1));
            }
            button(host, "CHECK IN").doClick();
        });
        String billNo = OpenBillList.getInstance().getBillNumber(hostId, true);
        // CHECK IN must have left the host with an open bill that has a number.
        assertFalse(billNo.isEmpty());

        // an order on the bill, as the order screen's SAVE makes it
        SOTrans order = new SOTrans();
        order.New();
        order.getDataSetMaster().setString("custid", "UMUM");
        order.getDetail().New();
        order.getDataSetDetail().setString("itemid", "NASI");
        order.getDataSetDetail().setString("whid", "GDS");
        order.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        order.getDataSetDetail().setString("unit", "PRS");
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("25000"));
        // The order is saved through SPSO_New carrying the bill number, with setGenWO(false).
        SPSO_New spSO_New = new SPSO_New();
        spSO_New.setBillNo(billNo);
        spSO_New.setGenWO(false);
        order.setspNew(spSO_New);
        order.Save();
        // the bill's waiter, as CHECK IN takes a salesman's logged-in user
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                PreparedStatement s = c.prepareStatement("UPDATE bill SET srepid = 'SRW' WHERE billno = ?")) {
            // The waiter goes on the bill by SQL, so the later invoice check can expect SRW.
            s.setString(1, billNo);
            s.executeUpdate();
        }

        // CETAK BILL, KEMBALI; SPLIT BILL: TAMBAH, one of the two goes to the new invoice, SIMPAN
        EventQueue.invokeAndWait(() -> {
            button(host, "CETAK BILL").doClick();
            button(root.getView("BILLPRINT_SCREEN"), "KEMBALI").doClick();
            button(host, "SPLIT BILL").doClick();
            Container split = root.getView("SPLIT_BILL_SCREEN");
            button(split, "TAMBAH").doClick();
            // Panels come in the order collect finds them, depth first; the test takes the first
            // as the existing invoice and the second as the one TAMBAH added.
            List<SplitBillPanelComponent> panels = new ArrayList<>();
            collect(split, panels);
            DataSet first = panels.get(0).getSaleTrans().getDataSetDetail();
            // The first invoice keeps 1 of the 2 ordered portions and the second gets a line of 1
            // at 25000, so each comes to the amount of the 25,000 button below.
            first.setBigDecimal("qty", BigDecimal.ONE);
            first.post();
            panels.get(1).getSaleTrans().getDetail().New();
            DataSet added = panels.get(1).getSaleTrans().getDataSetDetail();
            added.setString("itemid", "NASI");
            added.setString("whid", "GDS");
            added.setBigDecimal("qty", BigDecimal.ONE);
            added.setString("unit", "PRS");
            added.setBigDecimal("listprice", new BigDecimal("25000"));
            added.post();
            button(split, "SIMPAN").doClick();
        });
        // each invoice's BAYAR on the split screen: its total in cash, SAVE
        for (int i = 0; i < 2; i++) {
            // An effectively final copy of i for the lambda.
            int invoice = i;
            EventQueue.invokeAndWait(() -> {
                List<SplitBillPanelComponent> panels = new ArrayList<>();
                collect(root.getView("SPLIT_BILL_SCREEN"), panels);
                button(panels.get(invoice), "BAYAR").doClick();
                Container pay = root.getView("BILLPAY_SCREEN");
                // The caption of the amount button, matching one invoice: 1 x 25000.
                button(pay, "25,000").doClick();
                button(pay, "TUNAI").doClick();
                button(pay, "SAVE").doClick();
            });
        }
        // Bills of the table ordered by number; the assertions expect the paid bill first and the
        // new one after it.
        String bills = "SELECT billstatus FROM bill WHERE hostid = ? ORDER BY billno";
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                PreparedStatement s = c.prepareStatement(bills)) {
            s.setLong(1, hostId);
            ResultSet r = s.executeQuery();
            assertTrue(r.next());
            // messages is the failure text, so the text of any dialog shown during payment is
            // reported.
            assertEquals(messages.toString(), "PAID", r.getString(1));
        }
        // the bill's invoices are its waiter's sales
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                PreparedStatement s = c.prepareStatement("SELECT s.srepid FROM sale s JOIN billsale b ON b.saleno = s.saleno WHERE b.billno = ?")) {
            s.setString(1, billNo);
            ResultSet r = s.executeQuery();
            // Two invoices after the split, and both must carry the bill's waiter SRW.
            assertTrue(r.next());
            assertEquals("SRW", r.getString(1));
            assertTrue(r.next());
            assertEquals("SRW", r.getString(1));
        }

        // CHECK IN again on the same table, in the same run
        EventQueue.invokeAndWait(() -> button(host, "CHECK IN").doClick());
        // A dialog with this text would mean the table still counted as occupied.
        assertFalse(messages.toString(), messages.toString().contains("Meja sudah terisi"));
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                PreparedStatement s = c.prepareStatement(bills)) {
            s.setLong(1, hostId);
            ResultSet r = s.executeQuery();
            // The table now has two bills: the paid one, then a new one in CHECKIN status.
            assertTrue(r.next());
            assertEquals("PAID", r.getString(1));
            assertTrue(r.next());
            assertEquals("CHECKIN", r.getString(1));
        }
    }

    /**
     * Depth-first collection of split panels; a panel's own children are not searched.
     */
    private static void collect(Container c, List<SplitBillPanelComponent> panels) {
        for (Component child : c.getComponents()) {
            if (child instanceof SplitBillPanelComponent) {
                panels.add((SplitBillPanelComponent) child);
            } else if (child instanceof Container) {
                collect((Container) child, panels);
            }
        }
    }

    /**
     * Returns the first component, depth first, whose class simple name is SceneComponent, or null
     * when there is none.
     */
    private static Component scene(Container c) {
        for (Component child : c.getComponents()) {
            Component found = child.getClass().getSimpleName().equals("SceneComponent") ? child
                    : child instanceof Container ? scene((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first button whose text equals text exactly; it returns null when
     * none matches, so a missing button fails at doClick with a NullPointerException.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search, matching the component name set with setName instead of the
     * caption.
     */
    private static Component find(Container c, String key) {
        for (Component child : c.getComponents()) {
            Component found = key.equals(child.getName()) ? child
                    : child instanceof Container ? find((Container) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins the trimmed texts of all labels, depth first, with no separator; a label's own
     * children are not searched, and labels with null text are skipped.
     */
    private static String texts(Container c) {
        StringBuilder text = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) {
                text.append(((JLabel) child).getText().trim());
            } else if (child instanceof Container) {
                text.append(texts((Container) child));
            }
        }
        return text.toString();
    }
}
