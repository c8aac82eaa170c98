/*
 * Builds a database for this run from a template and adds a cashier group that has every
 * administrator right except CUST_EDIT on object 815005. It then points the data module at that
 * database and logs the cashier in. The test checks the login, the denied right, and that the
 * administrators still hold it.
 */
package com.galdenix.bee.customeraccess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plug-in customeraccess's right: a cashier (a user of one login at a time) logs in, and without CUST_EDIT he
 * cannot choose another customer than the default one, which the administrators may.
 * (The sale lists themselves need the main window and are not tested here.)
 */
public class CustomerAccessTest {

    /**
     * The time suffix gives each run its own database name, so repeated runs do not collide.
     */
    private static final String NAME = "test_custaccess_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // CREATE DATABASE runs over a connection to the postgres database, because the new
            // database does not exist yet.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // a cashier's group: the administrators' rights less CUST_EDIT
            s.execute("INSERT INTO grp (grpid, grpname) VALUES ('KSR', 'Kasir')");
            s.execute("INSERT INTO usr (usrid, usrname, passwd) VALUES ('kasir', 'Kasir', md5('kasir'))");
            s.execute("INSERT INTO usrgrp (grpid, usrid) VALUES ('KSR', 'kasir')");
            // Copies each ADM privilege row to KSR except the one CUST_EDIT row, so the two groups
            // differ only in that right.
            s.execute("INSERT INTO grpprv (grpid, objid, acstype, acsenable, acsval) SELECT 'KSR', objid, acstype,"
                    + " acsenable, acsval FROM grpprv WHERE grpid = 'ADM' AND NOT (objid = '815005'"
                    + " AND acstype = 'CUST_EDIT')");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        BAuthMgr.getDefault().login("kasir", "kasir".toCharArray());
    }

    @Test
    public void aCashierLogsInWithoutTheRightToChooseTheCustomer() throws Exception {
        assertEquals("kasir", BAuthMgr.getDefault().getUserID());
        assertFalse(BAuthMgr.getDefault().getAuth("815005", "CUST_EDIT"));
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("SELECT acsenable FROM grpprv WHERE grpid = 'ADM'"
                        + " AND objid = '815005' AND acstype = 'CUST_EDIT'")) {
            // The ADM row must exist and be enabled, so the cashier's denial comes only from the
            // row left out of the copy.
            assertTrue(rs.next() && rs.getBoolean(1));
        }
    }
}
