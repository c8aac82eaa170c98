/*
 * Checks that a cash-and-carry bill made while the open cashier session belongs to an earlier day
 * is still listed by the CASH N CARRY panel. It clones a fresh database, starts session K1 through
 * spPOS_Start, and then backdates that session by one day over JDBC before making it the active
 * session. The panel is built on the event thread before the bill exists. After a CC bill is
 * saved, a RefreshCashNCarryEvent is published, and a temporary EventBus listener keeps the bill
 * number of the last HostInfo event sent during the reload. That number must be the saved bill's.
 */
package com.galdenix.bee.window;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.window.event.RefreshCashNCarryEvent;
import com.galdenix.bee.window.panel.PanelCashNCarry;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.procedure.spPOS_Start;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.lib.dx.BDM;
import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.junit.Test;

/** A cash-and-carry bill made while the open cashier session is of an earlier day is dated on the
 * session's day, so the CASH N CARRY list (the session day's bills) shows it when it reloads. */
public class CashNCarryListTest {

    @Test(timeout = 120000)
    public void billOfAnEarlierDaysSessionIsListed() throws Exception {
        String name = "test_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // CREATE DATABASE needs the auto-commit default, and the timestamped name keeps runs
            // apart.
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());

        // The session is started directly through the procedure for terminal K1, user sa and an
        // opening balance of 100000, with no dialog involved.
        new spPOS_Start().execute("K1", "1", "sa", new BigDecimal("100000"));
        String possesno;
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // current_date - 1 moves the session to yesterday, and RETURNING gives its number. The
            // WHERE matches every session of K1, which on this fresh database is only the one just
            // started.
            ResultSet r = s.executeQuery("UPDATE posses SET possesdate = current_date - 1 WHERE posid = 'K1' RETURNING possesno");
            r.next();
            possesno = r.getString(1);
        }
        // Made the active session so that the bill saved below is dated on its day rather than
        // today.
        ActivePossesMgr.getInstance().setCurrentActivePosses(possesno);

        PanelCashNCarry[] panel = new PanelCashNCarry[1];
        // The panel is created on the event thread and kept in an array so it exists before the
        // refresh is published.
        EventQueue.invokeAndWait(() -> panel[0] = new PanelCashNCarry());
        // a cash-and-carry bill, as POSEntryPanel's SAVE makes one
        BillTrans bill = new BillTrans();
        bill.New();
        bill.getDataSetMaster().setString("billtype", "CC");
        bill.Save();
        String[] listed = new String[1];
        // Each HostInfo overwrites the slot, so after the reload it holds the bill number of the
        // last row published, or null if that event carried no bill.
        EventSubscriber<HostInfo> rowSubscriber = e -> listed[0] = e.getBillInfo() == null ? null : e.getBillInfo().getBillNumber();
        EventBus.subscribe(HostInfo.class, rowSubscriber);
        // what HostScreen publishes when the mode is picked or the screen comes back
        EventQueue.invokeAndWait(() -> EventBus.publish(new RefreshCashNCarryEvent()));
        EventBus.unsubscribe(HostInfo.class, rowSubscriber);
        assertEquals(bill.getDataSetMaster().getString("billno"), listed[0]);
    }
}
