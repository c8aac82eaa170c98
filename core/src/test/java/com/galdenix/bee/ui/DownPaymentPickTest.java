/*
 * Inserts a vendor, a customer, two payments, two receipts and four down payments over one JDBC
 * statement, then hooks the data module and logs in. One test loads the down-payment dialog
 * filtered to the vendor, first with its period unticked and then ticked to today only. The other
 * loads the picker's list and looks up descriptions by key. The dialog's private fields are read
 * by name through reflection, so renaming them breaks the test.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.PikDPCust;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;

/** The down-payment list of Penerimaan's and Pembayaran's DP button (DlgDownPayment) and its picker PikDPCust. */
public class DownPaymentPickTest {

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO bp (bpid, bpname, active) VALUES ('VDPP', 'Pemasok DP', true), ('CDPP', 'Pelanggan DP', true)");
            st.executeUpdate("INSERT INTO pay (payno, paydate, bpid, crcid) VALUES"
                    + " ('PDPP1', CURRENT_DATE, 'VDPP', 'IDR'), ('PDPP2', CURRENT_DATE - 40, 'VDPP', 'IDR')");
            st.executeUpdate("INSERT INTO ppaid (payno, ppaidno, reftype) VALUES ('PDPP1', 1, 'DP'), ('PDPP2', 1, 'DP')");
            st.executeUpdate("INSERT INTO rcv (rcvno, rcvdate, bpid, crcid) VALUES"
                    + " ('RDPP1', CURRENT_DATE, 'CDPP', 'IDR'), ('RDPP2', CURRENT_DATE, 'CDPP', 'IDR')");
            // The vendor's 9101 is dated today and 9102 forty days back, which is the gap the
            // period test relies on; 9103 and 9104 belong to the customer and point at the
            // receipts RDPP1 and RDPP2 through paidno.
            st.executeUpdate("INSERT INTO dp (dpid, paidno, bpid, dpdate, crcid, excrate, dpamt, usedamt, dpbal) VALUES"
                    + " (9101, 'PDPP1', 'VDPP', CURRENT_DATE, 'IDR', 1, 100, 0, 100),"
                    + " (9102, 'PDPP2', 'VDPP', CURRENT_DATE - 40, 'IDR', 1, 200, 0, 200),"
                    + " (9103, 'RDPP1', 'CDPP', CURRENT_DATE, 'IDR', 1, 300, 0, 300),"
                    + " (9104, 'RDPP2', 'CDPP', CURRENT_DATE, 'IDR', 1, 400, 0, 400)");
        }
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        InstanceMgr.getInstance().notifyObserver();
    }

    @Test
    public void aTickedPeriodKeepsTheDownPaymentsDatedInIt() throws Exception {
        System.setProperty("bcon.date", "1"); // as the README's start sets it: the combos load their lists
        try {
            DlgDownPayment dlg = new DlgDownPayment();
            dlg.filterBPID("VDPP");
            dlg.doLoad();
            DataSet list = (DataSet) field(dlg, "dsv");
            // Both vendor rows, 9101 and 9102, are listed because no date limit applies yet;
            // filterBPID leaves out the customer's 9103 and 9104.
            assertEquals(2, list.getRowCount()); // the period starts unticked: every down payment
            JBOSPeriode periode = (JBOSPeriode) field(dlg, "jBOSPeriode1");
            periode.setPeriodCheck(true);
            // A period from today to today, so 9102 at CURRENT_DATE - 40 drops out and 9101 stays.
            periode.setPeriode(new Date(), new Date());
            dlg.doLoad(); // F5, as the toolbar's Refresh
            assertEquals(1, list.getRowCount());
            assertEquals(9101, list.getLong("dpid"));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    @Test
    public void thePickerDescribesTheDownPaymentOfItsKey() {
        PikDPCust pik = new PikDPCust();
        // setKeyValue must come after this call; the expected descriptions are the paidno values
        // of 9103 and 9104.
        pik.getDefaultDialog(); // loads the down-payment list, as the picker's first showing does
        pik.setKeyValue("9103");
        assertEquals("RDPP1", pik.getDescription());
        pik.setKeyValue("9104");
        assertEquals("RDPP2", pik.getDescription());
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones; setAccessible lets the private fields be read.
        f.setAccessible(true);
        return f.get(o);
    }
}
