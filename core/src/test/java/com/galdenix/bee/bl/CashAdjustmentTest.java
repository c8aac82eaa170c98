/*
 * Saves cash adjustments through CAdjTrans on the CompanyDatabase test database and reads them
 * back over a separate JDBC connection. The first test checks the number and amount of a plain
 * save; the second binds a JdbTextArea to the master data set in a visible frame, gives it the
 * focus, types a note and saves in one event-thread task, then checks that the note reached the
 * table.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTextArea;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;

/** The cash adjustment job: a new adjustment is numbered, saved and posted by the database. */
public class CashAdjustmentTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        // Sets the hand-over again, as CompanyDatabase.open skips it when the database was already
        // opened.
        new DM().setDM(BDM.getDefault());
    }

    @Test
    public void newAdjustmentIsNumberedAndPosted() throws Exception {
        CAdjTrans trans = new CAdjTrans();
        trans.New();
        trans.getDataSetMaster().setString("cashid", "KAS");
        trans.getDataSetMaster().setBigDecimal("cadjamt", new BigDecimal("250000"));
        trans.Save();
        // The number read after Save must differ from "AUTO", so a real number has been assigned
        // before the lookup.
        String no = trans.getDataSetMaster().getString("cadjno");
        assertNotEquals("AUTO", no);
        // open returns the name it already made, and this connection sees only committed rows, so
        // finding the row shows that Save committed it.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + CompanyDatabase.open(),
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                PreparedStatement st = c.prepareStatement("SELECT cadjamt FROM cadj WHERE cadjno = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            rs.next();
            // compareTo ignores scale, so a stored 250000.00 equals 250000.
            assertEquals(0, new BigDecimal("250000").compareTo(rs.getBigDecimal(1)));
        }
    }

    /** A note typed in the form's text area is saved when Simpan comes while the area has the focus. */
    @Test
    public void noteTypedInTheFocusedTextAreaIsSaved() throws Exception {
        final CAdjTrans trans = new CAdjTrans();
        final JdbTextArea note = new JdbTextArea();
        final JFrame frame = new JFrame();
        // The frame, the binding and the focus request run on the event thread; the focus itself
        // arrives later.
        SwingUtilities.invokeAndWait(() -> {
            trans.New();
            trans.getDataSetMaster().setString("cashid", "KAS");
            trans.getDataSetMaster().setBigDecimal("cadjamt", new BigDecimal("1000"));
            note.setColumnName("cadjnote");
            note.setDataSet(trans.getDataSetMaster());
            frame.add(note);
            frame.pack();
            frame.setVisible(true);
            note.requestFocus();
        });
        // Waits up to 50 × 100 ms = 5 seconds for the text area to take the focus.
        for (int i = 0; i < 50 && !note.isFocusOwner(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the text area has the focus", note.isFocusOwner());
        // The event-thread task cannot throw a checked exception, so it stores a failure of Save
        // here for the test thread to rethrow.
        final Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            // The text is set and Save is called in the same task, so the area still holds the
            // focus when Save runs.
            note.setText("Selisih kas laci");
            try {
                trans.Save();
            } catch (Exception ex) {
                failed[0] = ex;
            }
        });
        // The frame is disposed before any rethrow, so it does not stay open when Save fails.
        frame.dispose();
        if (failed[0] != null) {
            throw failed[0];
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + CompanyDatabase.open(),
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                PreparedStatement st = c.prepareStatement("SELECT cadjnote FROM cadj WHERE cadjno = ?")) {
            // The number assigned by Save is read from the master data set to find the saved row.
            st.setString(1, trans.getDataSetMaster().getString("cadjno"));
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals("Selisih kas laci", rs.getString(1));
        }
    }
}
