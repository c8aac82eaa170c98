/*
 * Seeds a warehouse, a canvas on that warehouse and a stock item over plain JDBC, then hooks the
 * data module, logs in and loads the canvas list. The single test drives the consignment form in
 * K_CONS mode through New, a canvas check that must fail, one filled line, the same check passing,
 * and Save. It then reads the saved header joined to its lines to see that the line took the
 * canvas's warehouse. Every database step opens its own connection through connect.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.ConsTrans;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plugin > Kanvas > Konsinyasi Kanvas > Sell In, Baru: the consignment form in K_CONS mode asks
 * for the canvas, takes the lines' warehouse from it and saves a K_CONS consignment.
 */
public class CanvasConsignmentFormTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDKV", "Gudang Kanvas");
        insert("INSERT INTO canvas (canvasid, whid, canvasname) VALUES (?, ?, ?)", "KVT", "GDKV", "Kanvas Tes");
        insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, issale, active) VALUES (?, ?, ?, true, true, true)",
                "BRGKV", "Barang kanvas", "PCS");
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        // Runs after the three inserts, so the rows it reads already include the canvas KVT and
        // its warehouse GDKV.
        Canvas.getInstance().Load();
    }

    @Test
    public void canvasConsignmentNeedsItsCanvasAndTakesItsWarehouse() throws Exception {
        FrmCons form = new FrmCons("K_CONS");
        form.doNew();
        ConsTrans trans = (ConsTrans) form.trans;
        assertEquals("K_CONS", trans.getDataSetMaster().getString("constype"));
        try {
            // Called before canvasid is set, so it must throw; fail sits right after it so that a
            // passing check ends the test.
            trans.validateCanvas();
            fail("a canvas consignment without canvas passed");
        } catch (Exception ex) {
            assertEquals("Kode Kanvas belum diisi", ex.getMessage());
        }
        trans.getDataSetMaster().setString("crcid", "IDR");
        trans.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        trans.getDataSetMaster().setBigDecimal("fisrate", BigDecimal.ONE);
        // KVT's warehouse is GDKV, which is the whid the saved line is expected to carry, although
        // the test never sets whid on the line itself.
        trans.getDataSetMaster().setString("canvasid", "KVT");
        trans.getDataSetDetail().insertRow(false);
        trans.getDataSetDetail().setString("itemid", "BRGKV");
        trans.getDataSetDetail().setBigDecimal("qtysellin", new BigDecimal("2"));
        trans.getDataSetDetail().setString("unit", "PCS");
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        trans.getDataSetDetail().post();
        // The same check again, now with canvasid filled, so it must not throw.
        trans.validateCanvas();
        trans.Save();
        String no = trans.getDataSetMaster().getString("consno");
        assertNotEquals("AUTO", no);
        try (Connection c = connect();
                PreparedStatement st = c.prepareStatement("SELECT c.constype, c.canvasid, d.whid FROM cons c "
                        + "JOIN consd d ON d.consno = c.consno WHERE c.consno = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            // The result of next is not checked; with no joined row, the getString calls below
            // throw an SQLException instead of failing an assertion.
            rs.next();
            assertEquals("K_CONS", rs.getString(1));
            assertEquals("KVT", rs.getString(2));
            assertEquals("GDKV", rs.getString(3));
        }
    }

    private static Connection connect() throws Exception {
        // CompanyDatabase.open is called again here, and its return value is used as the database
        // name in the URL.
        return DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + CompanyDatabase.open(),
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
    }

    private static void insert(String sql, Object... params) throws Exception {
        try (Connection c = connect(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }
}
