/*
 * Several point-of-sale flows checked on one database, which is cloned and seeded once in the
 * @BeforeClass method and shared by every test in the class. Setup creates four tables, stocked
 * and non-stock items (ten glasses of TEH on hand) and the OPEN item that open menus are ordered
 * as. It also starts a timer that closes any OKMessageDialog for the rest of the run. Each test
 * drives dialogs or screens on the event thread, or saves through the business classes, and then
 * reads the outcome back over JDBC. Each check-in test uses a table of its own, so the tests do
 * not meet each other's open bills whatever order JUnit runs them in. The static helpers search a
 * component tree depth-first for the control a step needs.
 */
package com.galdenix.bee.window.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.message.OKMessageDialog;
import com.galdenix.bee.window.panel.POSEntryPanel;
import com.galdenix.bee.window.panel.SplitBillPanelComponent;
import com.galdenix.bee.window.screen.BillPrintScreen;
import com.galdenix.bee.window.screen.MenuDeliveryScreen;
import com.galdenix.bee.window.screen.SplitBillScreen;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.hospitality.bl.data.BillInfo;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.procedure.SPSO_New;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.hospitality.bl.services.SOTrans;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.hospitality.bl.services.SaleVoidValidation;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JTextField;
import javax.swing.Timer;
import org.bushe.swing.event.EventBus;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A delivery's new customer (PELANGGAN BARU) is saved as one partner under its number; SPLIT BILL's
 * SIMPAN links the new invoice to the bill; an order sent with KIRIM MENU is invoiced from its
 * delivery, so its goods leave stock once, owing until the bill's receipt pays it and closes the bill;
 * a voided invoice leaves its bill, which is billed again; CETAK BILL invoices only what no invoice of
 * the bill holds yet.
 */
public class NewCustomerSplitBillTest {

    /**
     * The JDBC URL of the shared database, set once in database() and used by the tests for their
     * checks.
     */
    private static String url;
    /**
     * One table per check-in test (splitting, delivery, voiding, saving without a cancel), each
     * assigned in database().
     */
    private static long hostId;
    private static long hostId2;
    private static long hostId3;
    private static long hostId4;

    @BeforeClass
    public static void database() throws Exception {
        // A timestamped name, so each run of the class gets its own database.
        String name = "test_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        url = "jdbc:postgresql://localhost/" + name;
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO hostlocation (hostlocationdesc) VALUES ('Lantai 1')");
            ResultSet r = s.executeQuery("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M1', 'Meja 1', max(hostlocationid) FROM hostlocation RETURNING hostid");
            r.next();
            hostId = r.getLong(1);
            r = s.executeQuery("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M2', 'Meja 2', max(hostlocationid) FROM hostlocation RETURNING hostid");
            r.next();
            hostId2 = r.getLong(1);
            r = s.executeQuery("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M3', 'Meja 3', max(hostlocationid) FROM hostlocation RETURNING hostid");
            r.next();
            hostId3 = r.getLong(1);
            r = s.executeQuery("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M4', 'Meja 4', max(hostlocationid) FROM hostlocation RETURNING hostid");
            r.next();
            hostId4 = r.getLong(1);
            s.execute("INSERT INTO wh (whid, whname) VALUES ('GDS', 'Gudang')");
            s.execute("INSERT INTO bp (bpid, bpname, active) VALUES ('UMUM', 'Tamu', true)");
            s.execute("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES ('UMUM', 'IDR', 'C', true)");
            s.execute("UPDATE reg SET regval = 'UMUM' WHERE regid = 'CUST_DEFAULT'");
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit) "
                    + "VALUES ('NASI', 'Nasi Goreng', true, true, true, 'PRS', 'PRS', 'PRS')");
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit) "
                    + "VALUES ('TEH', 'Es Teh', true, true, true, 'GLS', 'GLS', 'GLS')");
            // Ten glasses of TEH at an average cost of 3000; the delivery test expects 8 left
            // after two are sent.
            s.execute("INSERT INTO stock (itemid, whid, pid, qty, avgcost, active) VALUES ('TEH', 'GDS', '', 10, 3000, true)");
            // the item an open menu (OPEN MENU) is ordered as
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit) "
                    + "VALUES ('OPEN', 'Menu Lain', false, true, true, 'PRS', 'PRS', 'PRS')");
            // The registry value that names OPEN as the item open menus are saved under.
            s.execute("INSERT INTO reg (regid, regval) VALUES ('OPENMENU', 'OPEN')");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        // the message dialogs sit on the main frame; a timer answers them as the cashier's OK would
        FrameViewManager.getDefault().setMainFrameView(new FrameView(Application.getInstance()));
        // Started once on the event thread and never stopped, so every 200 ms for the rest of the
        // class it disposes any showing OKMessageDialog, which returns control to the code that
        // opened it.
        EventQueue.invokeAndWait(() -> new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof OKMessageDialog && w.isShowing()) {
                    w.dispose();
                }
            }
        }).start());
    }

    @Test(timeout = 120000)
    public void newCustomerIsSavedUnderItsNumber() throws Exception {
        EventQueue.invokeAndWait(() -> {
            // setVisible is overridden to do nothing, so showing this modal dialog cannot block
            // the event thread; the fields are filled in directly instead.
            CustomerNewDialog dialog = new CustomerNewDialog(null, true) {
                @Override
                public void setVisible(boolean b) {
                }
            };
            // F1 in the customer list, then what the three keyboards hand over, then SAVE
            dialog.doNew();
            dialog.open();
            // bp, bpc and bpa are reachable because this class is in the dialog's package; each
            // holds its own data set for the name, contact and address records.
            dialog.bp.getDataSet().setString("bpname", "Ani Wijaya");
            dialog.bpc.getDataSet().setString("phone", "0812345678");
            dialog.bpa.getDataSet().setString("addr", "Jalan Melati 12");
            dialog.doOK();
            // isCanceled is false only when OK went through.
            assertTrue(!dialog.isCanceled());
        });
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // count(*) OVER () puts the total number of non-UMUM partners on every row, and the
            // subquery counts that partner's bpacc rows.
            ResultSet r = s.executeQuery("SELECT bp.bpid, bp.prclvlid, bp.crcid, count(*) OVER (), "
                    + "(SELECT count(*) FROM bpacc a WHERE a.bpid = bp.bpid) FROM bp WHERE bpid <> 'UMUM'");
            assertTrue(r.next());
            // The generated partner number is passed as the assertion message, so a failure shows
            // what was saved.
            assertTrue(r.getString(1), r.getString(1).startsWith("BP"));
            assertEquals("0", r.getString(2));
            assertEquals("IDR", r.getString(3));
            // A count of 1 means the customer was saved as exactly one partner, with exactly one
            // account on the next line.
            assertEquals(1, r.getInt(4));
            assertEquals(1, r.getInt(5));
        }
    }

    @Test(timeout = 120000)
    public void openMenuLinesAreNumberedAfterTheOrdersLines() throws Exception {
        // a new order: two menus picked, numbered 1 and 2 as the order panel numbers them, then
        // the first one deleted
        SOTrans order = new SOTrans();
        order.New();
        for (String item : new String[]{"NASI", "TEH"}) {
            order.getDetail().New();
            order.getDataSetDetail().setString("itemid", item);
            order.getDataSetDetail().setString("sono", order.getDataSetMaster().getString("sono"));
            // Right after New the row count equals the new line's position, so the two lines are
            // numbered 1 and 2.
            order.getDataSetDetail().setShort("sodno", (short) order.getDataSetDetail().getRowCount());
        }
        order.getDataSetDetail().first();
        order.getDataSetDetail().deleteRow();
        EventQueue.invokeAndWait(() -> {
            OpenMenuDialog dialog = new OpenMenuDialog(null, true) {
                @Override
                public void setVisible(boolean b) {
                }
            };
            // OPEN MENU twice: the name the keyboard hands over, then OK
            for (String menu : new String[]{"Sayur Asem", "Es Kelapa"}) {
                // The dialog is opened on the order with the names of its order-number and
                // line-number columns, then given the menu name and confirmed; this happens twice.
                dialog.open(order, "sono", "sodno");
                // The name is written into the data set behind the text field bound to itemdesc,
                // where the keyboard would put it.
                field(dialog, "itemdesc").getDataSet().setString("itemdesc", menu);
                dialog.doOK();
            }
        });
        DataSet lines = order.getDataSetDetail();
        List<Short> numbers = new ArrayList<>();
        for (int i = 0; i < lines.getRowCount(); i++) {
            lines.goToRow(i);
            numbers.add(lines.getShort("sodno"));
        }
        // Traced: lines {2}; Sayur Asem takes 2 + 1 = 3 and Es Kelapa takes 4, so each open menu
        // is numbered after the highest line rather than by row count.
        assertEquals(Arrays.asList((short) 2, (short) 3, (short) 4), numbers);
    }

    @Test(timeout = 120000)
    public void splitInvoiceIsLinkedToTheBill() throws Exception {
        // a checked-in table with an order of two, billed (CETAK BILL makes the invoice)
        String[] billNo = new String[1];
        EventQueue.invokeAndWait(() -> {
            CheckInDialog dialog = new CheckInDialog(null, true);
            dialog.doNew(hostId, null);
            dialog.doOK();
            billNo[0] = dialog.getBillNumber();
            dialog.dispose();
        });
        SOTrans order = new SOTrans();
        order.New();
        BillTrans bill = new BillTrans();
        bill.LoadID(billNo[0]);
        order.getDataSetMaster().setString("custid", bill.getDataSetMaster().getString("bpid"));
        order.getDetail().New();
        order.getDataSetDetail().setString("itemid", "NASI");
        order.getDataSetDetail().setString("whid", "GDS");
        // Two plates at 25000, so the bill comes to 50000.
        order.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        order.getDataSetDetail().setString("unit", "PRS");
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("25000"));
        SPSO_New spSO_New = new SPSO_New();
        spSO_New.setBillNo(billNo[0]);
        spSO_New.setGenWO(false);
        order.setspNew(spSO_New);
        order.Save();
        HostInfo host = new HostInfo("M1", "Meja 1");
        host.setBillInfo(new BillInfo(billNo[0], "UMUM"));
        EventQueue.invokeAndWait(() -> {
            BillPrintScreen print = new BillPrintScreen();
            print.onEvent(host);
            // onEvent gives the screen the table and its bill, and postView runs CETAK BILL, which
            // creates the first invoice.
            print.postView();

            // SPLIT BILL: TAMBAH, one of the two goes to the new invoice, SIMPAN
            SplitBillScreen split = new SplitBillScreen();
            split.onEvent(host);
            split.postView();
            // TAMBAH adds a second invoice panel next to the existing one.
            button(split, "TAMBAH").doClick();
            List<SplitBillPanelComponent> panels = new ArrayList<>();
            collect(split, panels);
            assertEquals(2, panels.size());
            DataSet first = panels.get(0).getSaleTrans().getDataSetDetail();
            // The first invoice drops to one plate; post commits the edit to the row before
            // SIMPAN.
            first.setBigDecimal("qty", BigDecimal.ONE);
            first.post();
            // The plate taken off the first invoice is added as a line on the new invoice.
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
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Both invoices must be linked to the bill through billsale: 2 invoices totalling
            // 25000 + 25000 = 50000.
            ResultSet r = s.executeQuery("SELECT count(*), sum(s.total) FROM billsale bs JOIN sale s ON s.saleno = bs.saleno "
                    + "WHERE bs.billno = '" + billNo[0] + "'");
            r.next();
            assertEquals(2, r.getInt(1));
            assertEquals(0, new BigDecimal("50000").compareTo(r.getBigDecimal(2)));
        }
    }

    @Test(timeout = 120000)
    public void sentOrderIsInvoicedFromItsDeliveryAndPaidByTheBillsReceipt() throws Exception {
        String[] billNo = new String[1];
        EventQueue.invokeAndWait(() -> {
            CheckInDialog dialog = new CheckInDialog(null, true);
            dialog.doNew(hostId2, null);
            dialog.doOK();
            billNo[0] = dialog.getBillNumber();
            dialog.dispose();
        });
        SOTrans order = new SOTrans();
        order.New();
        order.getDataSetMaster().setString("custid", "UMUM");
        order.getDetail().New();
        order.getDataSetDetail().setString("itemid", "TEH");
        order.getDataSetDetail().setString("whid", "GDS");
        order.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        order.getDataSetDetail().setString("unit", "GLS");
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        SPSO_New spSO_New = new SPSO_New();
        spSO_New.setBillNo(billNo[0]);
        spSO_New.setGenWO(false);
        order.setspNew(spSO_New);
        order.Save();
        HostInfo host = new HostInfo("M2", "Meja 2");
        host.setBillInfo(new BillInfo(billNo[0], "UMUM"));
        EventQueue.invokeAndWait(() -> {
            // KIRIM MENU: KIRIM SEMUA, SAVE; then CETAK BILL makes the invoice
            MenuDeliveryScreen deli = new MenuDeliveryScreen();
            // The screen is built for the table with the order of two TEH saved above.
            deli.onEvent(host);
            deli.postView();
            button(deli, "KIRIM SEMUA").doClick();
            // SAVE records the delivery of both glasses before CETAK BILL makes the invoice.
            button(deli, "SAVE").doClick();
            BillPrintScreen print = new BillPrintScreen();
            print.onEvent(host);
            print.postView();
        });
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            ResultSet r = s.executeQuery("SELECT d.saleno, d.delino IS NOT NULL, (SELECT qty FROM stock WHERE itemid = 'TEH'),"
                    + " (SELECT count(*) FROM stockmove WHERE itemid = 'TEH'), m.paystatus FROM billsale bs"
                    + " JOIN sale m ON m.saleno = bs.saleno JOIN saled d ON d.saleno = bs.saleno WHERE bs.billno = '" + billNo[0] + "'");
            assertTrue(r.next());
            String saleno = r.getString(1);
            // The invoice line points back to its delivery.
            assertTrue(r.getBoolean(2));
            // Traced: 10 on hand minus 2 delivered leaves 8, and a single TEH stock movement shows
            // the goods left once, on delivery, not again on invoicing.
            assertEquals(0, new BigDecimal("8").compareTo(r.getBigDecimal(3)));
            assertEquals(1, r.getInt(4));
            // the invoice of the cash-term customer owes its total until BAYAR
            assertEquals("N", r.getString(5));
            // BAYAR: the receipt paying the invoice closes the bill
            s.execute("INSERT INTO rcv (rcvno, rcvdate, bpid) VALUES ('RCVM2', current_date, 'UMUM')");
            // The payment line takes the invoice's own total, so the receipt covers it in full.
            s.execute("INSERT INTO spaid (rcvno, spaidno, reftype, refno, spaidamt) SELECT 'RCVM2', 1, 'SALE', saleno, total FROM sale"
                    + " WHERE saleno = '" + saleno + "'");
            // spRcv_New returns a result set, so it is called through executeQuery and the result
            // is closed unread.
            s.executeQuery("SELECT * FROM spRcv_New('RCVM2')").close();
            r = s.executeQuery("SELECT b.billstatus, h.hoststatuscode FROM bill b JOIN host h ON h.hostid = b.hostid WHERE b.billno = '" + billNo[0] + "'");
            assertTrue(r.next());
            // Once fully paid, the bill is PAID and its table is free again (KSNG).
            assertEquals("PAID", r.getString(1));
            assertEquals("KSNG", r.getString(2));
        }
    }

    @Test(timeout = 120000)
    public void voidedInvoiceLeavesTheBillBilledAgain() throws Exception {
        String[] billNo = new String[1];
        EventQueue.invokeAndWait(() -> {
            CheckInDialog dialog = new CheckInDialog(null, true);
            dialog.doNew(hostId3, null);
            dialog.doOK();
            billNo[0] = dialog.getBillNumber();
            dialog.dispose();
        });
        SOTrans order = new SOTrans();
        order.New();
        order.getDataSetMaster().setString("custid", "UMUM");
        order.getDetail().New();
        order.getDataSetDetail().setString("itemid", "NASI");
        order.getDataSetDetail().setString("whid", "GDS");
        order.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        order.getDataSetDetail().setString("unit", "PRS");
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("25000"));
        SPSO_New spSO_New = new SPSO_New();
        spSO_New.setBillNo(billNo[0]);
        spSO_New.setGenWO(false);
        order.setspNew(spSO_New);
        order.Save();
        HostInfo host = new HostInfo("M3", "Meja 3");
        host.setBillInfo(new BillInfo(billNo[0], "UMUM"));
        // The LEFT JOIN keeps the bill row even when no invoice is linked, so bs.saleno reads null
        // after the void.
        String sql = "SELECT bs.saleno, b.billstatus, h.hoststatuscode FROM bill b JOIN host h ON h.hostid = b.hostid"
                + " LEFT JOIN billsale bs ON bs.billno = b.billno WHERE b.billno = '" + billNo[0] + "'";
        String saleno;
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Printing runs on the event thread while this JDBC connection stays open for the
            // checks.
            EventQueue.invokeAndWait(() -> billPrint(host));
            ResultSet r = s.executeQuery(sql);
            assertTrue(r.next());
            saleno = r.getString(1);
            assertEquals("PRINTBILL", r.getString(2));
            // VOID / CETAK > BILL > VOID
            SalePRestoTrans sale = new SalePRestoTrans();
            sale.LoadID(saleno);
            // validate is called before Void, as the void action runs them.
            SaleVoidValidation voiding = new SaleVoidValidation(sale, billNo[0]);
            voiding.validate();
            voiding.Void();
            r = s.executeQuery(sql);
            assertTrue(r.next());
            // After the void the invoice is no longer linked, and both the bill and the table go
            // back to ORDER.
            assertEquals(null, r.getString(1));
            assertEquals("ORDER", r.getString(2));
            assertEquals("ORDER", r.getString(3));
            // CETAK BILL bills the orders again
            EventQueue.invokeAndWait(() -> billPrint(host));
            r = s.executeQuery(sql);
            assertTrue(r.next());
            // Printing again creates a different invoice, not the voided one.
            assertFalse(saleno.equals(r.getString(1)));
            assertEquals("PRINTBILL", r.getString(2));
            // an order on the billed bill gets an invoice of its own; the orders billed stay billed
            order.New();
            order.getDataSetMaster().setString("custid", "UMUM");
            order.getDetail().New();
            order.getDataSetDetail().setString("itemid", "NASI");
            order.getDataSetDetail().setString("whid", "GDS");
            order.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
            order.getDataSetDetail().setString("unit", "PRS");
            order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("25000"));
            order.Save();
            // Printed twice: the first print invoices the new order, and the second finds nothing
            // left to invoice.
            EventQueue.invokeAndWait(() -> billPrint(host));
            EventQueue.invokeAndWait(() -> billPrint(host));
            r = s.executeQuery("SELECT count(DISTINCT bs.saleno), sum(d.qty) FROM billsale bs JOIN saled d ON d.saleno = bs.saleno"
                    + " WHERE bs.billno = '" + billNo[0] + "'");
            assertTrue(r.next());
            // Traced: the reprinted invoice holds 1 plate and the new one holds 2, so there are 2
            // invoices with 3 plates in all; a duplicate from the second print would raise either
            // count.
            assertEquals(2, r.getInt(1));
            assertEquals(0, new BigDecimal("3").compareTo(r.getBigDecimal(2)));
        }
    }

    @Test(timeout = 120000)
    public void orderSavedWithoutACancelWritesNoCancelReason() throws Exception {
        String[] billNo = new String[1];
        EventQueue.invokeAndWait(() -> {
            CheckInDialog dialog = new CheckInDialog(null, true);
            dialog.doNew(hostId4, null);
            dialog.doOK();
            billNo[0] = dialog.getBillNumber();
            dialog.dispose();
        });
        SOTrans order = new SOTrans();
        order.New();
        order.getDataSetMaster().setString("custid", "UMUM");
        order.getDetail().New();
        order.getDataSetDetail().setString("itemid", "NASI");
        order.getDataSetDetail().setString("whid", "GDS");
        order.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        order.getDataSetDetail().setString("unit", "PRS");
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("25000"));
        SPSO_New spSO_New = new SPSO_New();
        spSO_New.setBillNo(billNo[0]);
        spSO_New.setGenWO(false);
        order.setspNew(spSO_New);
        order.Save();
        HostInfo host = new HostInfo("M4", "Meja 4");
        host.setBillInfo(new BillInfo(billNo[0], "UMUM"));
        EventQueue.invokeAndWait(() -> {
            // the order screen on the table: one more Es Teh, SAVE, nothing cancelled
            POSEntryPanel entry = new POSEntryPanel();
            // The table is published on the bus after the panel exists and before doView.
            EventBus.publish(host);
            entry.doView();
            entry.getTransaction().getDetail().New();
            DataSet line = entry.getTransaction().getDataSetDetail();
            line.setString("itemid", "TEH");
            line.setString("whid", "GDS");
            line.setBigDecimal("qty", BigDecimal.ONE);
            line.setString("unit", "GLS");
            line.setBigDecimal("listprice", new BigDecimal("5000"));
            line.post();
            // Saved with nothing cancelled on the order.
            button(entry, "SAVE").doClick();
        });
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            ResultSet r = s.executeQuery("SELECT (SELECT count(*) FROM billso WHERE billno = '" + billNo[0] + "'),"
                    + " (SELECT count(*) FROM reason WHERE billno = '" + billNo[0] + "')");
            assertTrue(r.next());
            // Two orders on the bill, the one saved above and the one from the panel, and no
            // reason row may be written for them.
            assertEquals(2, r.getInt(1));
            assertEquals(0, r.getInt(2));
        }
    }

    @Test(timeout = 120000)
    public void itemListReopenedAfterASearchListsEveryItem() throws Exception {
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Two items with kitchen rows and level-0 prices, so the item list has exactly these
            // two to show; "kopi" alone would match only one of them.
            s.execute("INSERT INTO item (itemid, itemdesc, active, unit1) VALUES ('KOPI', 'Kopi Hitam', true, 'GLS'),"
                    + " ('SUSU', 'Susu Segar', true, 'GLS')");
            s.execute("INSERT INTO itemkitchen (itemid) VALUES ('KOPI'), ('SUSU')");
            s.execute("INSERT INTO prc (itemid, crcid, prclvlid, price1) VALUES ('KOPI', 'IDR', '0', 8000), ('SUSU', 'IDR', '0', 9000)");
        }
        EventQueue.invokeAndWait(() -> {
            ItemDialog dialog = new ItemDialog((Frame) null);
            // "kopi" typed in the search box, then the list opened again
            textField(dialog).setText("kopi");
            dialog.Load();
            // Both items must be listed after the reload, not only the one the search text
            // matched.
            assertEquals(2, dialog.getListDataSet().getRowCount());
            dialog.dispose();
        });
    }

    /**
     * Depth-first, returning the first JTextField in component order, or null when the tree has
     * none.
     */
    private static JTextField textField(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField) {
                return (JTextField) child;
            }
            if (child instanceof Container) {
                JTextField f = textField((Container) child);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The same steps as CETAK BILL on the table; callers run it on the event thread.
     */
    private static void billPrint(HostInfo host) {
        BillPrintScreen print = new BillPrintScreen();
        print.onEvent(host);
        print.postView();
    }

    /**
     * Depth-first, returning the first TouchButton whose label equals text, or null; callers click
     * the result without a null check.
     */
    private static TouchButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof TouchButton && text.equals(((TouchButton) child).getText())) {
                return (TouchButton) child;
            }
            if (child instanceof Container) {
                TouchButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, returning the first JBdbTextField bound to the given column, or null.
     */
    private static JBdbTextField field(Container c, String column) {
        for (Component child : c.getComponents()) {
            if (child instanceof JBdbTextField && column.equals(((JBdbTextField) child).getColumnName())) {
                return (JBdbTextField) child;
            }
            if (child instanceof Container) {
                JBdbTextField f = field((Container) child, column);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Adds every split panel in component order; it does not look inside a panel once it has found
     * one.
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
}
