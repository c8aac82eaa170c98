/*
 * Tests memorizing a consignment and reusing it. The setup writes an item, a consignment CS-1 with
 * one line, and a consignment CS-2 that is already memorized straight into the database. It then
 * binds the data module and reloads the cached lists. The first test marks CS-1 as memorized
 * through ConsTrans and copies its lines into a new consignment. The second test opens the
 * Memorized dialog through reflection. JUnit does not fix the order of tests, and CS-2 keeps the
 * memorized list non-empty whichever test runs first.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.DlgMemorized;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.lib.dx.BDM;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/** A consignment is memorized (the Memorized button of plug-in maximal's form) and its lines copied into a new one. */
public class ConsignmentMemorizedTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, issale, active, unit1, saleunit) VALUES (?, ?, ?, ?, ?, ?)",
                "BRGK", "Barang konsinyasi", true, true, "PCS", "PCS");
        CompanyData.insert("INSERT INTO cons (consno, consdate, crcid, excrate, fisrate, isdraft) VALUES (?, current_date, ?, ?, ?, ?)",
                "CS-1", "IDR", BigDecimal.ONE, BigDecimal.ONE, false);
        CompanyData.insert("INSERT INTO consd (consno, consdno, itemid, qtysellin, unit, listprice) VALUES (?, ?, ?, ?, ?, ?)",
                "CS-1", (short) 1, "BRGK", new BigDecimal("3"), "PCS", new BigDecimal("1000"));
        CompanyData.insert("INSERT INTO cons (consno, consdate, crcid, excrate, fisrate, isdraft, ismemorized, memorizednote)"
                + " VALUES (?, current_date, ?, ?, ?, ?, ?, ?)", "CS-2", "IDR", BigDecimal.ONE, BigDecimal.ONE, false, true, "Mingguan");
        // The data module is bound first, and then the lists are reloaded so that their caches
        // hold the rows just inserted.
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void memorizedConsignmentIsMarkedAndItsLinesImported() throws Exception {
        ConsTrans trans = new ConsTrans();
        trans.LoadID("CS-1");
        // The note given here is stored in memorizednote, which replaces the empty value CS-1 was
        // inserted with.
        trans.memorized("Bulanan");
        // The row is read back over a separate JDBC connection, so the check sees what reached the
        // table and not the in-memory dataset.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT ismemorized, memorizednote FROM cons WHERE consno = ?")) {
            st.setString(1, "CS-1");
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertTrue(rs.getBoolean(1));
            assertEquals("Bulanan", rs.getString(2));
        }
        ConsTrans copy = new ConsTrans();
        copy.New();
        // CS-1 has one line (BRGK, 3 PCS), so the copy must end with exactly that one detail row.
        copy.importMemorized("CS-1");
        assertEquals(1, copy.getDataSetDetail().getRowCount());
        assertEquals("BRGK", copy.getDataSetDetail().getString("itemid"));
        // compareTo is used because a decimal read back can carry another scale, such as 3.0000,
        // which equals() would treat as different from 3.
        assertEquals(0, new BigDecimal("3").compareTo(copy.getDataSetDetail().getBigDecimal("qtysellin")));
    }

    @Test
    public void aTickTakenBackByTheRefreshIsNotReturned() throws Exception {
        // the Memorized list of consignments: a row ticked, then the refresh button, then OK
        DlgMemorized dlg = new DlgMemorized(MemorizedEnum.MODE_CONS);
        // doLoad and the qds field are private, so reflection reaches them the way the dialog's
        // own refresh would.
        Method load = DlgMemorized.class.getDeclaredMethod("doLoad");
        load.setAccessible(true);
        load.invoke(dlg);
        Field f = DlgMemorized.class.getDeclaredField("qds");
        f.setAccessible(true);
        QueryDataSet rows = (QueryDataSet) f.get(dlg);
        assertTrue(rows.getRowCount() > 0);
        // This ticks the current row, and getSelectedObject then returns a list that holds only
        // that row.
        rows.setBoolean("check", true);
        assertEquals(1, dlg.getSelectedObject().size());
        // The second load runs the query again, so the tick is lost and getSelectedObject returns
        // null rather than an empty list.
        load.invoke(dlg);
        assertTrue(rows.getRowCount() > 0);
        assertEquals(false, rows.getBoolean("check"));
        assertNull(dlg.getSelectedObject());
    }
}
