package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.Test;

/**
 * A to-do as DlgTodoNote makes it from a calendar day (Todo on the day's menu): numbered TODO...,
 * dated on that day with its alarm; its void (spTodo_Void) takes it out.
 */
public class TodoNoteTest {

    @Test
    public void aToDoOfADayIsNumberedSavedAndVoided() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        TodoNoteTrans trans = new TodoNoteTrans();
        // New takes the day, and both startdate and enddate are expected to equal it.
        trans.New(Date.valueOf("2026-12-22"));
        trans.getDataSetMaster().setString("todosubject", "Kunjungi toko");
        trans.getDataSetMaster().setBoolean("setalarm", true);
        trans.getDataSetMaster().setTimestamp("alarmdt", java.sql.Timestamp.valueOf("2026-12-22 08:00:00"));
        trans.Save();
        String no = trans.getDataSetMaster().getString("todono");
        assertTrue(no, no.startsWith("TODO"));
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT startdate, enddate, alarmdt FROM todo WHERE todono = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(Date.valueOf("2026-12-22"), rs.getDate(1));
            assertEquals(Date.valueOf("2026-12-22"), rs.getDate(2));
            assertEquals(java.sql.Timestamp.valueOf("2026-12-22 08:00:00"), rs.getTimestamp(3));
        }

        TodoNoteTrans opened = new TodoNoteTrans();
        // A fresh transaction loads the row by number before Void, so the void acts on the stored
        // to-do.
        opened.LoadID(no);
        opened.Void();
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT 1 FROM todo WHERE todono = ?")) {
            st.setString(1, no);
            // After Void, no row is left for the number.
            assertFalse(st.executeQuery().next());
        }
    }
}
