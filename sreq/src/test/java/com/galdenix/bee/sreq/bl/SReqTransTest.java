/*
 * Tests the stock request transaction against a fresh PostgreSQL database copied from a template,
 * with a new database each run named after the current time. database() runs once before the
 * tests. It adds a stock item that does not use qtyx and turns QTYX_ENABLED on, points the shared
 * data module at the new database, notifies the instance observers and logs in.
 */
package com.galdenix.bee.sreq.bl;

import static org.junit.Assert.assertTrue;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stock request (Permintaan Barang): its lines as the request form fills them. */
public class SReqTransTest {

    private static final String URL = "jdbc:postgresql://localhost/";
    private static final String NAME = "test_sreq_" + System.currentTimeMillis();

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // CREATE DATABASE runs over a connection to the postgres database, because the new one
            // does not exist yet; NAME is only lowercase letters, underscores and digits, so it
            // needs no quoting.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, active, useqtyx, unit1, stockunit)"
                    + " VALUES ('BRG', 'Barang', true, true, false, 'PCS', 'PCS')");
            // ON CONFLICT keeps the insert working when the template already holds QTYX_ENABLED,
            // setting it to true.
            s.execute("INSERT INTO reg (regid, regval) VALUES ('QTYX_ENABLED', 'true')"
                    + " ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test(timeout = 60000)
    public void aQtyxOnAnItemWithoutQtyxIsCleared() throws Exception {
        SReqTrans trans = new SReqTrans();
        trans.New();
        DataSet detail = trans.getDataSetDetail();
        detail.insertRow(false);
        detail.setString("itemid", "BRG");
        // QTYX is enabled overall, but item BRG has useqtyx false, so a qtyx of 5 set after the
        // itemid must leave the column null.
        detail.setBigDecimal("qtyx", new BigDecimal("5"));
        assertTrue(detail.isNull("qtyx"));
    }
}
