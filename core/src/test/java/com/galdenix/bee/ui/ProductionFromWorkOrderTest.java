/*
 * Checks that a production built from a work order takes that order's number and customer. The
 * class setup inserts work order WOFT1 for customer CFT1 straight into the database, binds DM to
 * the default BDM and logs in as sa. Each test then drives MfgTrans the way the form would: New,
 * set the type, then set wono and read custid back. The approved-order test also turns APR_ENABLED
 * on through setting, which notifies InstanceMgr after every write, and turns it off again in
 * finally.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.MfgTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Produksi > WOBrowse, F3: MfgGenerator opens the production form for the ticked work order; the
 * new production takes the order's number and, from it, the order's customer.
 */
public class ProductionFromWorkOrderTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        // The connection goes to the database name that CompanyDatabase.open() returns. The row is
        // written before DM is bound, so the transaction code finds it on its first read.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                PreparedStatement st = c.prepareStatement("INSERT INTO wo (wono, wodate, custid, wostatus, active) "
                        + "VALUES (?, current_date, ?, 'D', true)")) {
            st.setString(1, "WOFT1");
            st.setString(2, "CFT1");
            st.executeUpdate();
        }
        // DM is bound only after the insert, and every MfgTrans created later in the class reads
        // through it.
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void productionOfAWorkOrderCarriesItsNumberAndCustomer() throws Exception {
        // what FrmMFGSimple.doNew(wono) does to its production, without the form's pickers
        MfgTrans trans = new MfgTrans("S");
        trans.New();
        trans.setMfgType("S");
        // The item type is set before wono, in the same order the form sets it.
        trans.getDataSetMaster().setString("mfgitype", "MFG");
        // Setting wono is the only step before the custid check, so custid has to come from the
        // work order CFT1 was stored on.
        trans.getDataSetMaster().setString("wono", "WOFT1");
        assertEquals("WOFT1", trans.getDataSetMaster().getString("wono"));
        assertEquals("CFT1", trans.getDataSetMaster().getString("custid"));
    }

    /** With approvals on (APR_ENABLED), an approved work order's production takes its customer too. */
    @Test
    public void productionOfAnApprovedWorkOrderCarriesItsCustomer() throws Exception {
        // This order carries aprby 'sa', so it counts as approved once APR_ENABLED is on.
        setting("INSERT INTO wo (wono, wodate, custid, wostatus, active, aprby) VALUES ('WOFT2', current_date, 'CFT2', 'D', true, 'sa')");
        // Goes through setting, so InstanceMgr observers hear of the new registry value before the
        // MfgTrans below is built.
        setting("INSERT INTO reg (regid, regval) VALUES ('APR_ENABLED', 'true')");
        try {
            MfgTrans trans = new MfgTrans("S");
            trans.New();
            trans.setMfgType("S");
            trans.getDataSetMaster().setString("mfgitype", "MFG");
            trans.getDataSetMaster().setString("wono", "WOFT2");
            assertEquals("CFT2", trans.getDataSetMaster().getString("custid"));
        } finally {
            // In finally so the registry row is removed even when the assertion fails, and later
            // tests that share the database run with approvals off.
            setting("DELETE FROM reg WHERE regid = 'APR_ENABLED'");
        }
    }

    /**
     * Opens a separate connection for each statement, runs it, then calls notifyObserver so cached
     * settings can catch up with the change.
     */
    private static void setting(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate(sql);
        }
        InstanceMgr.getInstance().notifyObserver();
    }
}
