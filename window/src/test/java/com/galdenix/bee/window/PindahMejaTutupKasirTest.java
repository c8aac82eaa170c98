/*
 * Checks a table move and the closing of the cashier session on a fresh cloned database that has
 * two tables and the default partner. After session K1 opens, a bill is checked in on the first
 * table and moved by saving the bill with the second table's hostid. JDBC reads then confirm the
 * table statuses and the billmove record. A paid sale for the session is inserted by hand: 60,000
 * cash, -8,000 change and 25,000 by debit card. spPOS_End is then run through SPMgr, the way the
 * session dialog closes a terminal. The closed session must have an end time, 52,000 as its income
 * and the card 25,000 reported separately by fPossSaldo.
 */
package com.galdenix.bee.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.bl.procedure.spPOS_End;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.window.dialog.CheckInDialog;
import com.galdenix.hospitality.bl.model.Bill;
import com.galdenix.hospitality.bl.procedure.spPOS_Start;
import com.galdenix.lib.SPMgr;
import com.galdenix.lib.dx.BDM;
import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.Test;

/** A checked-in bill moves to a free table (PINDAH MEJA); the cashier session is closed (Tutup
 * Kasir) with the cash of a payment net of its change as the session's income and the card
 * payment apart. */
public class PindahMejaTutupKasirTest {

    @Test(timeout = 120000)
    public void billMovesAndSessionClosesWithItsTakings() throws Exception {
        String name = "test_" + System.currentTimeMillis();
        long m1;
        long m2;
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        String url = "jdbc:postgresql://localhost/" + name;
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO hostlocation (hostlocationdesc) VALUES ('Lantai 1')");
            // generate_series(1, 2) with GROUP BY n yields two rows, M1 and M2, both on the
            // highest location id, which is the one just inserted.
            s.execute("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M' || n, 'Meja ' || n, max(hostlocationid) FROM hostlocation, generate_series(1, 2) n GROUP BY n");
            // Taking the smallest and largest hostid as the two tables assumes the template brings
            // no host rows of its own; the first-created table gets the smaller id.
            ResultSet r = s.executeQuery("SELECT min(hostid), max(hostid) FROM host");
            r.next();
            m1 = r.getLong(1);
            m2 = r.getLong(2);
            s.execute("INSERT INTO bp (bpid, bpname, active) VALUES ('UMUM', 'Tamu', true)");
            s.execute("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES ('UMUM', 'IDR', 'C', true)");
            // The upsert sets CUST_DEFAULT whether or not the template already has that key,
            // unlike a plain UPDATE.
            s.execute("INSERT INTO reg (regid, regval) VALUES ('CUST_DEFAULT', 'UMUM') ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());

        // Opening balance 100000 for terminal K1; the check-in below runs inside this session.
        new spPOS_Start().execute("K1", "1", "sa", new BigDecimal("100000"));
        String[] billNo = new String[1];
        EventQueue.invokeAndWait(() -> {
            CheckInDialog dialog = new CheckInDialog(null, true);
            dialog.doNew(m1, null);
            dialog.doOK();
            billNo[0] = dialog.getBillNumber();
            dialog.dispose();
        });

        // PINDAH MEJA to the second table, as ActionPanel.moveBill saves it
        Bill bill = new Bill();
        bill.LoadID(billNo[0]);
        // A move is only a new hostid saved on the bill; the table statuses and the billmove row
        // asserted below come from that save.
        bill.getDataSet().setLong("hostid", m2);
        bill.saveChanges();

        // a paid invoice of the session: 60,000 cash less 8,000 change, and 25,000 by debit card
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // One row per table in hostid order, so the first row is m1 and the second is m2.
            ResultSet r = s.executeQuery("SELECT hostid, string_agg(hoststatuscode, ',' ORDER BY hostid) FROM host GROUP BY 1 ORDER BY 1");
            r.next();
            // The table left behind goes back to KSNG, and the one receiving the bill becomes
            // DINE.
            assertEquals("KSNG", r.getString(2));
            r.next();
            assertEquals("DINE", r.getString(2));
            r = s.executeQuery("SELECT hostidfrom, hostidto FROM billmove WHERE billno = '" + billNo[0] + "'");
            assertTrue(r.next());
            assertEquals(m1, r.getLong(1));
            assertEquals(m2, r.getLong(2));

            // Selected from posses so the sale carries the session's number and terminal; there is
            // exactly one session here. The total 77000 is 60000 - 8000 + 25000.
            s.execute("INSERT INTO sale (saleno, saledate, custid, possesno, posid, total) "
                    + "SELECT 'SALE1', current_date, 'UMUM', possesno, posid, 77000 FROM posses");
            s.execute("INSERT INTO rcv (rcvno, rcvdate, bpid) VALUES ('RCV1', current_date, 'UMUM')");
            s.execute("INSERT INTO spaid (rcvno, spaidno, reftype, refno, spaidamt) VALUES ('RCV1', 1, 'SALE', 'SALE1', 77000)");
            // The change is a negative CASH line, so cash nets to 60000 - 8000 = 52000; the DBC
            // line is the card payment.
            s.execute("INSERT INTO rcvd (rcvno, rcvdno, rcvdmtd, cashid, rcvdamt) VALUES ('RCV1', 1, 'CASH', 'KAS', 60000), "
                    + "('RCV1', 2, 'CASH', 'KAS', -8000), ('RCV1', 3, 'DBC', 'BCA', 25000)");
        }

        // Tutup Kasir: what BukaTutupKasirDialog.doTutup runs for the terminal
        spPOS_End end = new spPOS_End();
        end.setParameter("K1");
        // Run through SPMgr, as the close is run for the terminal.
        SPMgr.getInstance().runSP(end);
        try (Connection c = DriverManager.getConnection(url, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Each posses row is joined with fPossSaldo for its own number; with one session this
            // gives one row.
            ResultSet r = s.executeQuery("SELECT p.endtime, p.totin, f.debit FROM posses p, fPossSaldo(p.possesno) f");
            assertTrue(r.next());
            assertNotNull(r.getTimestamp(1));
            // totin holds only the net cash, 52000, while the 25000 card payment shows as debit in
            // fPossSaldo and is not part of totin.
            assertEquals(0, new BigDecimal("52000").compareTo(r.getBigDecimal(2)));
            assertEquals(0, new BigDecimal("25000").compareTo(r.getBigDecimal(3)));
        }
    }
}
