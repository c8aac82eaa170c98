/*
 * Tests of the report layout tools: copying a layout with DlgCopyRpt and deleting one from
 * FrmReportDesigner. Each test inserts rpt, rband and, for the delete, rpar rows over JDBC. It
 * then runs the private button handler through messageOf, which runs the handler on a background
 * thread and reads the message box it shows from the event thread. Afterwards the same statement
 * queries the tables to see what was copied or removed.
 */
package com.galdenix.bee.ui;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.junit.Test;

/**
 * Sistem > Desain Laporan, Clone Report (DlgCopyRpt, OK): a text layout is copied with its bands
 * under the id the dialog proposes; a second copy to that id is refused.
 */
public class ReportCopyTest {

    @Test
    public void layoutIsCopiedOnceUnderTheNewId() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            // A 40-wide layout with one HEADER band; its description, width and band text are the
            // three values the copy check reads back.
            st.executeUpdate("INSERT INTO rpt (rptid, rptdesc, paperwidth) VALUES ('LAYCP', 'Nota salin', 40)");
            st.executeUpdate("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('LAYCP', 1, 'HEADER', 'TOKO')");
            // Bound while the statement is still open, after the rows are inserted and before the
            // dialog is fetched.
            new DM().setDM(BDM.getDefault());
            DlgCopyRpt dlg = DlgCopyRpt.getInstance();
            dlg.setRpt("LAYCP");
            // The dialog proposes the source id with (copy) appended, LAYCP(copy), and reports
            // that id in its message.
            assertEquals("Rpt ID LAYCP disalin ke LAYCP(copy)", pressOK(dlg));
            // The join returns a row only if both the layout and its band were copied under the
            // new id.
            ResultSet rs = st.executeQuery("SELECT r.rptdesc, r.paperwidth, b.bandtext FROM rpt r JOIN rband b ON b.rptid = r.rptid"
                    + " WHERE r.rptid = 'LAYCP(copy)'");
            rs.next();
            // Joining the three values into one string checks them in a single assertion: 'Nota
            // salin', 40 and 'TOKO'.
            assertEquals("Nota salin 40 TOKO", rs.getString(1) + " " + rs.getInt(2) + " " + rs.getString(3));
            // The same source proposes the same id again, LAYCP(copy), which now exists, so the
            // second OK is refused.
            dlg.setRpt("LAYCP");
            assertEquals("Rpt ID LAYCP(copy) sudah ada", pressOK(dlg));
        }
    }

    /** Sistem > Desain Laporan, Delete (FrmReportDesigner): the layout goes with its bands and its parameters. */
    @Test
    public void deletedLayoutTakesItsParametersAlong() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/"
                + CompanyDatabase.open(), CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO rpt (rptid, rptdesc, paperwidth) VALUES ('LAYDEL', 'Nota hapus', 40)");
            st.executeUpdate("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('LAYDEL', 1, 'HEADER', 'TOKO')");
            // A parameter row for the same layout, which the delete has to remove along with the
            // layout and its band.
            st.executeUpdate("INSERT INTO rpar (rptid, rparid, rparfunc, rparreset, rparexp, rparalign)"
                    + " VALUES ('LAYDEL', 'TOTAL', 'SUM', '1', 'total', 'L')");
            new DM().setDM(BDM.getDefault());
            com.galdenix.lib.security.BAuthMgr.getDefault().login("sa", "sa".toCharArray());
            FrmReportDesigner frm = new FrmReportDesigner();
            java.lang.reflect.Field trans = FrmReportDesigner.class.getDeclaredField("rpttrans");
            trans.setAccessible(true);
            ((com.galdenix.bee.bl.RptTrans) trans.get(frm)).LoadID("LAYDEL");
            Method delete = FrmReportDesigner.class.getDeclaredMethod("jBToolbar1ToolbarDeletePerformed",
                    com.galdenix.lib.dbswing.JBToolbarEvent.class);
            // The delete handler reports success with this message, which messageOf captures.
            assertEquals("Transaksi berhasil dibatalkan", messageOf(delete, frm));
            // One row of three counts: the layout, its bands and its parameters; all must be zero.
            ResultSet rs = st.executeQuery("SELECT (SELECT count(*) FROM rpt WHERE rptid = 'LAYDEL'),"
                    + " (SELECT count(*) FROM rband WHERE rptid = 'LAYDEL'), (SELECT count(*) FROM rpar WHERE rptid = 'LAYDEL')");
            rs.next();
            assertEquals("0 0 0", rs.getInt(1) + " " + rs.getInt(2) + " " + rs.getInt(3));
        }
    }

    /** Runs the OK button's handler and returns the message box it shows, closing the box. */
    private static String pressOK(DlgCopyRpt dlg) throws Exception {
        // Looks up the private OK handler, which takes an ActionEvent, and runs it through
        // messageOf.
        return messageOf(DlgCopyRpt.class.getDeclaredMethod("btnOK1ActionPerformed", java.awt.event.ActionEvent.class), dlg);
    }

    /** Runs the handler and returns the message box it shows, closing the box. */
    private static String messageOf(Method ok, Object dlg) throws Exception {
        // The handler runs on its own thread because a JOptionPane it shows blocks its caller
        // until the box is closed. The thread is a daemon, so a handler that never returns does
        // not keep the JVM alive.
        ok.setAccessible(true);
        Thread t = new Thread(() -> {
            try {
                // The cast makes invoke get one null argument rather than a null argument array.
                ok.invoke(dlg, (Object) null);
            } catch (ReflectiveOperationException e) {
                // Reflection errors are rethrown on the handler thread and do not reach the test
                // thread, which then just finds no message.
                throw new IllegalStateException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        // A one-element array, so the lambda run on the event thread can hand the message back.
        String[] message = new String[1];
        // Polls every 200 ms for at most 100 rounds, about 20 s, and stops as soon as a message is
        // found; if no box ever shows, null is returned.
        for (int i = 0; i < 100 && message[0] == null; i++) {
            Thread.sleep(200);
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // A message box is taken to be a showing JDialog whose content pane's first
                    // component is a JOptionPane.
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        message[0] = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                        // Disposing the box lets the blocked handler go on and finish.
                        w.dispose();
                    }
                }
            });
        }
        // Waits at most 10 s for the handler to return before the message is handed back.
        t.join(10000);
        return message[0];
    }
}
