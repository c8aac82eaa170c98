package com.galdenix.bee.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.window.dialog.CheckInDialog;
import com.galdenix.hospitality.bl.model.BillOrderList;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.galdenix.hospitality.bl.procedure.SPSO_New;
import com.galdenix.hospitality.bl.procedure.spPOS_Start;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.hospitality.bl.services.SOTrans;
import com.galdenix.lib.dx.BDM;
import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.Test;

/** The cashier opens a session ("Buka Kasir"), then a bill is opened on an empty table (check in),
 * which seats the guests there, and an item is ordered on the bill. */
public class BukaKasirCheckInTest {

    @Test(timeout = 120000)
    public void sessionOpensAndTableGetsABill() throws Exception {
        String name = "test_" + System.currentTimeMillis();
        long hostId;
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO hostlocation (hostlocationdesc) VALUES ('Lantai 1')");
            ResultSet r = s.executeQuery("INSERT INTO host (hostcode, hostdesc, hostlocationid) "
                    + "SELECT 'M1', 'Meja 1', max(hostlocationid) FROM hostlocation RETURNING hostid");
            r.next();
            hostId = r.getLong(1);
            s.execute("INSERT INTO wh (whid, whname) VALUES ('GDS', 'Gudang')");
            s.execute("INSERT INTO bp (bpid, bpname, active) VALUES ('UMUM', 'Tamu', true)");
            s.execute("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES ('UMUM', 'IDR', 'C', true)");
            s.execute("INSERT INTO reg (regid, regval) VALUES ('CUST_DEFAULT', 'UMUM') ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval");
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit) "
                    + "VALUES ('NASI', 'Nasi Goreng', true, true, true, 'PRS', 'PRS', 'PRS')");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());

        // Buka Kasir: what BukaTutupKasirDialog.doBuka runs, then the open session its refresh loads
        new spPOS_Start().execute("K1", "1", "sa", new BigDecimal("100000"));
        Posses poss = new Posses();
        poss.Load("posid = 'K1' and starttime is not null and endtime is null");
        assertFalse(poss.getString("possesno").isEmpty());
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
        assertEquals(billNo[0], OpenBillList.getInstance().getBillNumber(hostId, true));
        Host host = new Host();
        host.Load("hostid = " + hostId);
        assertEquals("DINE", host.getString("hoststatuscode"));

        // an order on the bill, saved as POSEntryPanel's save does
        SOTrans order = new SOTrans();
        order.New();
        BillTrans bill = new BillTrans();
        bill.LoadID(billNo[0]);
        order.getDataSetMaster().setString("custid", bill.getDataSetMaster().getString("bpid"));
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
        BillOrderList orders = new BillOrderList();
        orders.Load("billno='" + billNo[0] + "'");
        assertEquals(1, orders.getRowCount());
        assertTrue(orders.getListOrder().contains(order.getDataSetMaster().getString("sono")));
        host.Load("hostid = " + hostId);
        assertEquals("ORDER", host.getString("hoststatuscode"));
    }
}
