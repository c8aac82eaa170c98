/*
 * Integration tests of the point jobs against a fresh PostgreSQL database. Class setup clones a
 * template database under a time-stamped name, seeds one customer, one item and one point rule,
 * then points the application's data manager at it. The tests save adjustments, point uses and
 * voids through the business classes and read the pointstock balance straight from the database.
 * Other tests check the updater stored on a saved use, the object ids of the plug-in menu, and how
 * an exchange line rescales its points.
 */
package com.galdenix.bee.poincore.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.util.XStreamFactory;
import com.galdenix.core.ui.action.MenuAction;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The points jobs: an adjustment gives a customer points, a point use (redim) takes them off per
 * rule and its void gives them back.
 */
public class PointsUseTest {

    private static final String URL = "jdbc:postgresql://localhost/";
    /**
     * The millisecond suffix gives each run its own database name, so one run does not see another
     * run's rows.
     */
    private static final String NAME = "test_points_" + System.currentTimeMillis();

    /**
     * Binds params in order to the 1-based placeholders; setObject leaves the driver to choose the
     * SQL type from each Java value.
     */
    private static void exec(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    /**
     * Uses its own connection and reads only the first matching row; a customer without a
     * pointstock row counts as zero, which gives the first adjustment a known start.
     */
    private static BigDecimal balance(String bpid) throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT qty FROM pointstock WHERE bpid = ?")) {
            st.setString(1, bpid);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getBigDecimal(1) : BigDecimal.ZERO;
        }
    }

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // Runs on the postgres maintenance database because the target does not exist yet;
            // TEMPLATE copies the schema of beemfg_template.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "C1", "Member", true);
            exec(c, "INSERT INTO item (itemid, itemdesc, active, unit1) VALUES (?, ?, ?, ?)", "BRG", "Barang", true, "PCS");
            // R1 is the rule code the point-use line names in poincode.
            exec(c, "INSERT INTO poinrule (poinruleno, poinruledesc, poinitypeid, poinconditionid, aktive)"
                    + " VALUES (?, ?, 'ITEM', 'Qty', true)", "R1", "Poin item");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        // The connection settings are made first; notifyObserver then lets registered observers,
        // whose doUpdate drops their singletons, rebuild against the test database on next use.
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
    }

    @Test
    public void aUseTakesPointsOffAndItsVoidGivesThemBack() throws Exception {
        PoinAdjTrans adj = new PoinAdjTrans();
        adj.setType("PADJ");
        adj.New();
        adj.getDataSetMaster().setString("bpid", "C1");
        adj.getDataSetMaster().setBigDecimal("qty", new BigDecimal("10"));
        adj.Save();
        // compareTo is used because BigDecimal.equals also compares scale, so 10.00 would not
        // equal 10.
        assertEquals(0, new BigDecimal("10").compareTo(balance("C1")));

        RedimTrans use = new RedimTrans();
        use.New();
        use.getDataSetMaster().setString("custid", "C1");
        // One line takes 4 points under rule R1, so the balance is expected to fall from 10 to 6.
        use.getDataSetDetail().insertRow(false);
        use.getDataSetDetail().setString("poinmodul", "Qty Item");
        use.getDataSetDetail().setString("poincode", "R1");
        use.getDataSetDetail().setBigDecimal("qty", new BigDecimal("4"));
        use.getDataSetDetail().post();
        use.Save();
        assertEquals(0, new BigDecimal("6").compareTo(balance("C1")));

        RedimTrans opened = new RedimTrans();
        // Reloads the use by the redimno that Save put into the master row; voiding that fresh
        // copy is expected to return the 4 points, giving 10 again.
        opened.LoadID(use.getDataSetMaster().getString("redimno"));
        opened.Void();
        assertEquals(0, new BigDecimal("10").compareTo(balance("C1")));
    }

    /** Penggunaan Poin saved by a logged-in user keeps that user as its updater. */
    @Test
    public void aSavedUseKeepsTheUserWhoSavedIt() throws Exception {
        // The login comes before the save so that updby can be compared with the logged-in name;
        // this use has a customer but no lines.
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        RedimTrans use = new RedimTrans();
        use.New();
        use.getDataSetMaster().setString("custid", "C1");
        use.Save();
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement("SELECT updby FROM redim WHERE redimno = ?")) {
            st.setString(1, use.getDataSetMaster().getString("redimno"));
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals("sa", rs.getString(1));
        }
    }

    /** Each entry of the plug-in's menu (Plugin > Poin) has its own object id, the one its action gives. */
    @Test
    public void eachMenuEntryHasItsOwnObjectId() throws Exception {
        PluginMenuList menus;
        // Reads menu-action.xml from the test classpath through the plug-in loader's XStream
        // setup.
        try (InputStream in = PointsUseTest.class.getResourceAsStream("/menu-action.xml")) {
            menus = (PluginMenuList) XStreamFactory.createPluginMenuStream().fromXML(in);
        }
        Set<String> ids = new HashSet<>();
        for (PluginMenu entry : menus.getMenuList()) {
            // Each entry's action class is created with its no-argument constructor; its getObjId
            // must match the entry's objid, and Set.add returning false marks a repeated objid.
            MenuAction action = (MenuAction) ((PluginMenuItem) entry).getActionClass().newInstance();
            assertEquals(entry.getText(), entry.getObjid(), action.getObjId());
            assertTrue(entry.getText() + " " + entry.getObjid(), ids.add(entry.getObjid()));
        }
    }

    /** A point exchange line of 10 points for 3 pieces, taken twice (6 pieces), costs 20 points. */
    @Test
    public void anExchangeLineKeepsItsPointsPerPieceWhenItsQtyChanges() throws Exception {
        // Starting at 3 pieces for 10 points, then changing qty to 6 without another post, the
        // test expects qtypoin to be rescaled at once: 10 / 3 * 6 = 20.
        ChgItemD lines = new ChgItemD();
        lines.getDataSet().insertRow(false);
        lines.getDataSet().setString("itemid", "BRG");
        lines.getDataSet().setBigDecimal("qty", new BigDecimal("3"));
        lines.getDataSet().setBigDecimal("qtypoin", new BigDecimal("10"));
        lines.getDataSet().post();
        lines.getDataSet().setBigDecimal("qty", new BigDecimal("6"));
        assertEquals(0, new BigDecimal("20").compareTo(lines.getDataSet().getBigDecimal("qtypoin")));
    }
}
