/*
 * Tests of the purchase return list dialog DlgPRet. Each test inserts a branch, a vendor and two
 * returns that differ in one column, each with one detail line. It then binds DM, logs in as sa,
 * notifies InstanceMgr and builds the dialog with bcon.date set. The private branch combo and the
 * dsv data set are reached through the field helper. A test either presses F5 or shows the dialog
 * and then checks that dsv holds exactly the one expected return.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.Test;

/** Pembelian > Retur Pembelian's list (DlgPRet): a branch picked in its combo keeps that branch's returns. */
public class PurchaseReturnListTest {

    @Test
    public void theBranchPickedKeepsItsReturnsOnly() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO branch (branchid, branchname) VALUES ('BRRB', 'Cabang B')");
            st.executeUpdate("INSERT INTO bp (bpid, bpname, active) VALUES ('VRBR', 'Pemasok retur', true)");
            // The two returns differ only in branch: PRBRA belongs to PUSAT and PRBRB to BRRB.
            st.executeUpdate("INSERT INTO pret (pretno, pretdate, vendorid, branchid) VALUES"
                    + " ('PRBRA', CURRENT_DATE, 'VRBR', 'PUSAT'), ('PRBRB', CURRENT_DATE, 'VRBR', 'BRRB')");
            // Each return gets one detail line numbered 1.
            st.executeUpdate("INSERT INTO pretd (pretno, pretdno) VALUES ('PRBRA', 1), ('PRBRB', 1)");
        }
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        InstanceMgr.getInstance().notifyObserver();
        System.setProperty("bcon.date", "1"); // as the README's start sets it: the combos load their lists
        try {
            DlgPRet dlg = new DlgPRet();
            ((JCboBranch) field(dlg, "jCboBranch1")).setKeyValue("PUSAT");
            dlg.f5Action(); // F5, as the toolbar's Refresh
            DataSet list = (DataSet) field(dlg, "dsv");
            // Exactly one row proves PRBRB from BRRB was dropped; the data set's current row is
            // then checked to be PRBRA.
            assertEquals(1, list.getRowCount());
            assertEquals("PRBRA", list.getString("pretno"));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    @Test
    public void aListShownAgainMatchesTheContraStatusItShows() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO branch (branchid, branchname) VALUES ('BRKT', 'Cabang K')");
            st.executeUpdate("INSERT INTO bp (bpid, bpname, active) VALUES ('VRKT', 'Pemasok kontra', true)");
            // Both returns sit in the same branch BRKT and differ only in iscontra.
            st.executeUpdate("INSERT INTO pret (pretno, pretdate, vendorid, branchid, iscontra) VALUES"
                    + " ('PRKTN', CURRENT_DATE, 'VRKT', 'BRKT', false), ('PRKTY', CURRENT_DATE, 'VRKT', 'BRKT', true)");
            st.executeUpdate("INSERT INTO pretd (pretno, pretdno) VALUES ('PRKTN', 1), ('PRKTY', 1)");
        }
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        InstanceMgr.getInstance().notifyObserver();
        System.setProperty("bcon.date", "1");
        try {
            DlgPRet dlg = new DlgPRet();
            ((JCboBranch) field(dlg, "jCboBranch1")).setKeyValue("BRKT");
            dlg.setContra("Y"); // chosen before: showing sets the combo back to its first entry, N
            // Non-modal, so setVisible returns at once instead of blocking the test until the
            // dialog closes.
            dlg.setModal(false);
            dlg.setVisible(true);
            dlg.dispose();
            DataSet list = (DataSet) field(dlg, "dsv");
            // Showing the dialog reset the contra combo to N, so the list has to hold the
            // non-contra return PRKTN and not the Y one chosen before.
            assertEquals(1, list.getRowCount());
            assertEquals("PRKTN", list.getString("pretno"));
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field inherited from a
     * superclass would throw NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
