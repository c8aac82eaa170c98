/*
 * An end-to-end check against a fresh PostgreSQL database cloned from beemfg_template. It first
 * seeds, over plain JDBC, one table, a warehouse, the default partner, registry values and one
 * item. It then points the application's data manager at that database, opens a cashier session
 * for terminal K1 through the session dialog on the Swing event thread, and checks in on the table
 * with the check-in dialog. Last, it saves an order on the bill through the business-layer
 * classes. Each stage reads back what the one before wrote: the open session row, the bill number
 * the check-in returns, and the table status moving from DINE to ORDER. The connection settings,
 * plug-in list, login and cashier code are process-wide, so they are all set before the first
 * dialog opens.
 */
package com.galdenix.bee.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.window.dialog.BukaTutupKasirDialog;
import com.galdenix.bee.window.dialog.CheckInDialog;
import com.galdenix.bee.window.dialog.PaxDialog;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.hospitality.bl.model.BillOrderList;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.galdenix.hospitality.bl.procedure.SPSO_New;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.hospitality.bl.services.SOTrans;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JDialog;
import javax.swing.Timer;
import org.junit.Test;

/** The cashier opens a session ("Buka Kasir") on the template's settings with only what README has a
 * shop set, then a bill is opened on an empty table (check in), which seats the guests there, and an
 * item is ordered on the bill. */
public class BukaKasirCheckInTest {

    @Test(timeout = 120000)
    public void sessionOpensAndTableGetsABill() throws Exception {
        // The millisecond clock gives each run its own database name; the name is concatenated
        // unquoted into SQL, which works because "test_" plus digits is a plain lowercase
        // identifier.
        String name = "test_" + System.currentTimeMillis();
        long hostId;
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Runs on the default auto-commit connection, since PostgreSQL refuses CREATE DATABASE
            // inside a transaction block.
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO hostlocation (hostlocationdesc) VALUES ('Lantai 1')");
            // INSERT ... SELECT with max(hostlocationid) puts the table on the highest location
            // id, which is the one just inserted, and RETURNING hands back the generated hostid so
            // the dialogs can be pointed at it.
            ResultSet r = s.executeQuery("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M1', 'Meja 1', max(hostlocationid) FROM hostlocation RETURNING hostid");
            r.next();
            hostId = r.getLong(1);
            s.execute("INSERT INTO wh (whid, whname) VALUES ('GDS', 'Gudang')");
            s.execute("INSERT INTO bp (bpid, bpname, active) VALUES ('UMUM', 'Tamu', true)");
            s.execute("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES ('UMUM', 'IDR', 'C', true)");
            // Sistem > Setting Sistem edits the template's rows only: a key it lacks stays missing
            s.execute("UPDATE reg SET regval = 'UMUM' WHERE regid = 'CUST_DEFAULT'");
            // The session dialog reads this key; as the comment above says, an UPDATE on a key the
            // template lacks changes zero rows and raises no error.
            s.execute("UPDATE reg SET regval = 'true' WHERE regid = 'POSSES_ENABLED'");
            // The opening balance the session later shows as startbal, checked as 100000 below.
            s.execute("UPDATE reg SET regval = '100000' WHERE regid = 'POS_MODAL'");
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit) "
                    + "VALUES ('NASI', 'Nasi Goreng', true, true, true, 'PRS', 'PRS', 'PRS')");
        }
        // The cast requires the default data manager to be a DMUI; every connection value is set
        // before DM receives that manager at the end of this block.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        // the plug-in list AppLauncher reads before the local settings (none here)
        Files.write(Paths.get("target/plugins.xml"), "<plugins></plugins>".getBytes(StandardCharsets.UTF_8));
        PluginManager.getInstance().setPluginUrl("target/plugins.xml");
        // Must follow setPluginUrl, so the empty list just written is what gets read.
        PluginManager.getInstance().readPluginsConfig();
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        // The terminal code K1 is what the session query below filters on.
        ConfMgr.getConfig().setString(ConfMgr.TAG_KASIR, "K1");

        // Buka Kasir as the host screen opens it: the shift on the keypad, BUKA on the modal that
        // POS_MODAL offers; a timer answers its messages as the cashier's OK would
        EventQueue.invokeAndWait(() -> {
            BukaTutupKasirDialog dialog = new BukaTutupKasirDialog(null, false);
            // The Swing Timer fires on the event thread every 200 ms; while a modal dialog opened
            // by doClick is showing, the event thread keeps pumping, so the timer still runs and
            // can answer it. A PaxDialog gets "1" then OK, and any other showing JDialog except
            // the session dialog itself is disposed, which returns control to the code that opened
            // it.
            new Timer(200, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof PaxDialog && w.isShowing()) {
                        ((TouchButton) find((Container) w, "1")).doClick();
                        ((TouchButton) find((Container) w, "OK")).doClick();
                    } else if (w instanceof JDialog && w != dialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            }).start();
            dialog.open("CLOSE");
            ((TouchButton) find(dialog, "buttonShift")).doClick();
            ((TouchButton) find(dialog, "buttonBuka")).doClick();
            // Disposed only after both clicks have returned, that is after every message on the
            // way has been answered.
            dialog.dispose();
        });
        Posses poss = new Posses();
        // The open session of K1 is the row with a start time and no end time.
        poss.Load("posid = 'K1' and starttime is not null and endtime is null");
        assertFalse(poss.getString("possesno").isEmpty());
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 100000 and 100000.00 would not be equal.
        assertEquals(0, new BigDecimal("100000").compareTo(poss.getDataSet().getBigDecimal("startbal")));

        // check in on the empty table, as ActionPanel.checkIn does with the dialog's OK
        String[] billNo = new String[1];
        EventQueue.invokeAndWait(() -> {
            CheckInDialog dialog = new CheckInDialog(null, true);
            dialog.doNew(hostId, null);
            dialog.doOK();
            billNo[0] = dialog.getBillNumber();
            dialog.dispose();
        });
        assertFalse(billNo[0].isEmpty());
        // The open-bill lookup for the table must return the same number the dialog reported.
        assertEquals(billNo[0], OpenBillList.getInstance().getBillNumber(hostId, true));
        Host host = new Host();
        host.Load("hostid = " + hostId);
        assertEquals("DINE", host.getString("hoststatuscode"));

        // an order on the bill, saved as POSEntryPanel's save does
        SOTrans order = new SOTrans();
        order.New();
        BillTrans bill = new BillTrans();
        bill.LoadID(billNo[0]);
        // The order's customer is copied from the bill's bpid, as the order panel would.
        order.getDataSetMaster().setString("custid", bill.getDataSetMaster().getString("bpid"));
        order.getDetail().New();
        order.getDataSetDetail().setString("itemid", "NASI");
        order.getDataSetDetail().setString("whid", "GDS");
        order.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        order.getDataSetDetail().setString("unit", "PRS");
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("25000"));
        // SPSO_New carries the bill number, which is how the saved order is tied to the bill;
        // setGenWO(false) is passed as given.
        SPSO_New spSO_New = new SPSO_New();
        spSO_New.setBillNo(billNo[0]);
        spSO_New.setGenWO(false);
        order.setspNew(spSO_New);
        order.Save();
        BillOrderList orders = new BillOrderList();
        orders.Load("billno='" + billNo[0] + "'");
        // Exactly one order row is expected for the bill, the one saved just above.
        assertEquals(1, orders.getRowCount());
        assertTrue(orders.getListOrder().contains(order.getDataSetMaster().getString("sono")));
        host.Load("hostid = " + hostId);
        // Saving the order on the bill moves the table from DINE to ORDER.
        assertEquals("ORDER", host.getString("hoststatuscode"));
    }

    /**
     * Depth-first search that returns the first component whose name equals key, or a TouchButton
     * whose label equals key, and null if none matches. Because || binds tighter than ?:, both
     * tests form the condition and only non-matching containers are searched further. For example,
     * "buttonShift" is matched by name and "OK" by label. Callers cast the result without a null
     * check, so a missing button ends in a NullPointerException.
     */
    private static Component find(Container c, String key) {
        for (Component child : c.getComponents()) {
            Component found = key.equals(child.getName())
                    || child instanceof TouchButton && key.equals(((TouchButton) child).getText()) ? child
                    : child instanceof Container ? find((Container) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
