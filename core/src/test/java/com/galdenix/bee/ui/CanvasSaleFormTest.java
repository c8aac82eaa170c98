package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plugin > Kanvas > Penjualan Kanvas, Baru: the sales form opened with the menu's CANVAS makes a
 * canvas sale (SaleTrans type C) kept as a sale of kind S, and its canvas gives the warehouse.
 */
public class CanvasSaleFormTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDKS", "Gudang Kanvas Jual");
        insert("INSERT INTO canvas (canvasid, whid, canvasname) VALUES (?, ?, ?)", "KVS", "GDKS", "Kanvas Jual");
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        Canvas.getInstance().Load();
    }

    @Test
    public void canvasMenuMakesACanvasSaleFromTheCanvasWarehouse() throws Exception {
        FrmSale form = new FrmSale(false, "CANVAS");
        form.doNew();
        SaleTrans trans = (SaleTrans) form.trans;
        assertEquals("C", trans.getSaleType());
        assertEquals("S", trans.getDataSetMaster().getString("saletype"));
        trans.getDataSetMaster().setString("canvasid", "KVS");
        assertEquals("GDKS", trans.getWhID());
    }

    private static Connection connect() throws Exception {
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
