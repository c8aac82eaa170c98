/*
 * Inserts a manufactured item, a material and a bill of materials with one line directly over
 * JDBC, then logs in and reloads the item cache. The test drives DlgCopyBom on a new BomTrans
 * through reflection: its private picker is set to the saved bill and its private doCopy runs on a
 * daemon thread. It then checks the copied line, saves the target and loads it back by its new id.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.BomTrans;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.PikBom;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Produksi > BOM, Baru > Salin: DlgCopyBom copies a saved bill of materials (its lines without
 * serial numbers) into the form's BomTrans, which then saves as a new one.
 */
public class BomCopyTest {

    @BeforeClass
    public static void database() throws Exception {
        // The connection uses the database name that CompanyDatabase.open returns, so the database
        // is opened before the inserts.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES "
                    + "('MJCP', 'Meja', 'PCS', true, true, true), ('KYCP', 'Kayu', 'LBR', true, false, true)");
            st.executeUpdate("INSERT INTO bom (bomid, bomtype, bomname, itemid, qty, unit, active) "
                    + "VALUES ('BOMCP', 'MFG', 'Meja', 'MJCP', 1, 'PCS', true)");
            // The single line sets no pid, and the copy is later checked to leave pid null.
            st.executeUpdate("INSERT INTO bomd (bomid, bomdno, itemid, qty, unit, conv, qtyx, stdcost) "
                    + "VALUES ('BOMCP', 1, 'KYCP', 4, 'LBR', 1, 4, 10)");
        }
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        // The cache reloads after the inserts so it holds the two new items.
        ItemList.getInstance().Load(null);
    }

    @Test
    public void copiedBomSavesAsANewOne() throws Exception {
        BomTrans target = new BomTrans();
        DlgCopyBom dlg = new DlgCopyBom();
        dlg.setBomTrans(target);
        // pikBom1 is private; setting its key value picks the bill to copy.
        Field pik = DlgCopyBom.class.getDeclaredField("pikBom1");
        pik.setAccessible(true);
        ((PikBom) pik.get(dlg)).setKeyValue("BOMCP");
        Method copy = DlgCopyBom.class.getDeclaredMethod("doCopy");
        copy.setAccessible(true);
        // a refused copy shows a modal error box, which would hold this thread
        Thread t = new Thread(() -> {
            try {
                copy.invoke(dlg);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // As a daemon, a thread held by an error box does not keep the JVM running after the test.
        t.setDaemon(true);
        t.start();
        // The join waits at most 20 seconds, and a thread still alive after that means the copy
        // stopped.
        t.join(20000);
        assertFalse("the copy stopped at an error box", t.isAlive());
        assertEquals("BOMCP", dlg.getSelectedID());
        assertEquals(1, target.getDataSetDetail().getRowCount());
        // The copied line carries no pid.
        assertTrue(target.getDataSetDetail().isNull("pid"));

        target.getDataSetMaster().setString("bomname", "Meja salinan");
        target.Save();
        String bomid = target.getDataSetMaster().getString("bomid");
        // Save must give a generated id in place of AUTO.
        assertNotEquals("AUTO", bomid);
        BomTrans saved = new BomTrans();
        // A separate BomTrans loads by id, so the checks read what was stored.
        saved.LoadID(bomid);
        assertEquals("MJCP", saved.getDataSetMaster().getString("itemid"));
        saved.getDataSetDetail().goToRow(0);
        assertEquals("KYCP", saved.getDataSetDetail().getString("itemid"));
    }
}
