/*
 * Runs the purchase-side business classes against a company database and checks their effects with
 * JDBC queries, in two tests also through a grid table model and a Swing frame. The class setup
 * opens the database, adds a purchase warehouse, two vendors with IDR accounts and four stocked
 * items, then reloads the lists. Each test builds a purchase, receiving or return through its
 * transaction class and saves, voids or edits it. It then reads back totals, stock, journal and
 * payable counts or dataset rows. The test that switches on STOCK_GUARD removes it again in a
 * finally block so later tests run without it.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.DBTableModel;
import com.borland.dbswing.JdbTable;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;

/** The purchase invoice job: a purchase of one item is numbered, saved and brings the item into stock. */
public class PurchaseInvoiceTest {

    /**
     * Vendor V01 has term type C. VPD1 has term type R and payables account 2131, and the draft
     * test uses it with item BRGD, whose inventory account is 1141.
     */
    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDP", "Gudang beli");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V01", "Pemasok", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V01", "IDR", "C", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGP", "Barang beli", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "VPD1", "Pemasok draft", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, accap, isdefault) VALUES (?, ?, ?, ?, ?)", "VPD1", "IDR", "R", "2131", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit, accinv)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGD", "Barang draft", true, true, true, true, "PCS", "PCS", "PCS", "PCS", "1141");
        // BRGA and BRGB serve the discount test, and BRGA also serves the return test.
        for (String id : new String[] {"BRGA", "BRGB"}) {
            CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, "Barang " + id, true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        }
        new DM().setDM(BDM.getDefault());
        // Called after all inserts and after DM is set, so the reload reads the new vendors and
        // items.
        CompanyData.reloadLists();
    }

    /** A purchase saved as a draft (plug-in aprpurcsalesttr saves an unapproved one so) posts nothing; saved again approved it posts once. */
    @Test
    public void purchaseSavedAsDraftPostsOnlyWhenSavedApproved() throws Exception {
        PurcTrans trans = new PurcTrans();
        trans.New();
        trans.getDataSetMaster().setString("vendorid", "VPD1");
        trans.getDataSetMaster().setString("whid", "GDP");
        // isdraft true is what keeps this Save from posting: posted then reports 0 stock, 0
        // journals and 0 payables.
        trans.getDataSetMaster().setBoolean("isdraft", true);
        trans.setLastWHID("GDP");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGD");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("500"));
        trans.getDataSetDetail().post();
        trans.Save();
        String no = trans.getDataSetMaster().getString("purcno");
        assertEquals("stock 0, journal 0, payables 0", posted(no));

        PurcTrans opened = new PurcTrans();
        opened.LoadID(no);
        // Approving means setting aprby and clearing isdraft on the reloaded purchase. That Save
        // posts 2 BRGD into stock, one journal under the purchase number and one payable row.
        opened.getDataSetMaster().setString("aprby", "sa");
        opened.getDataSetMaster().setBoolean("isdraft", false);
        opened.Save();
        assertEquals("stock 2, journal 1, payables 1", posted(no));
        // A fresh instance is loaded for the void, and voiding takes all three counts back to 0.
        opened = new PurcTrans();
        opened.LoadID(no);
        opened.Void();
        assertEquals("stock 0, journal 0, payables 0", posted(no));
    }

    /** Taking the first of two imported receivings off a purchase takes off its lines only. */
    @Test
    public void removingAnImportedReceivingTakesOffItsOwnLines() throws Exception {
        String[] prcvnos = new String[2];
        // Receiving 0 gets lines of qty 1 and 2, and receiving 1 gets a single line of 7.
        String[][] qtys = {{"1", "2"}, {"7"}};
        for (int r = 0; r < 2; r++) {
            PRcvTrans rcv = new PRcvTrans();
            rcv.New();
            rcv.getDataSetMaster().setString("vendorid", "V01");
            for (String q : qtys[r]) {
                rcv.addDetailRow();
                // After addDetailRow the row count includes the new row, so the lines are numbered
                // 1 and 2 within each receiving.
                rcv.getDataSetDetail().setShort("prcvdno", (short) rcv.getDataSetDetail().getRowCount());
                rcv.getDataSetDetail().setString("whid", "GDP");
                rcv.getDataSetDetail().setString("itemid", "BRGP");
                rcv.getDataSetDetail().setBigDecimal("qty", new BigDecimal(q));
                rcv.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("100"));
                rcv.getDataSetDetail().post();
            }
            rcv.Save();
            prcvnos[r] = rcv.getDataSetMaster().getString("prcvno");
        }
        PurcTrans purc = new PurcTrans();
        purc.New();
        purc.getDataSetMaster().setString("vendorid", "V01");
        // After both imports the purchase holds 3 lines, each carrying the prcvno of its
        // receiving.
        purc.Import_PRcv(prcvnos[0]);
        purc.Import_PRcv(prcvnos[1]);
        assertEquals(3, purc.getDataSetDetail().getRowCount());
        // Deleting the first row of the __PRCVPURC dataset takes off receiving 0's two lines,
        // which leaves only the line of 7 from receiving 1.
        purc.getDataSetDetail(PurcTrans.__PRCVPURC).first();
        purc.getDataSetDetail(PurcTrans.__PRCVPURC).deleteRow();

        assertEquals(1, purc.getDataSetDetail().getRowCount());
        purc.getDataSetDetail().first();
        assertEquals("the second receiving's line stays", prcvnos[1] + " 7",
                purc.getDataSetDetail().getString("prcvno") + " " + purc.getDataSetDetail().getBigDecimal("qty").stripTrailingZeros().toPlainString());
    }

    /** What a purchase posted: item BRGD's stock, its journals, its rows among the payables. */
    private static String posted(String purcno) throws Exception {
        // Sums BRGD's stock over all warehouses, then counts the jnl rows and the
        // fBPAMove('HUTANG') rows whose number is the purchase number; both parameters take the
        // same purcno.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT (SELECT coalesce(sum(qty), 0) FROM stock WHERE itemid = 'BRGD'),"
                        + " (SELECT count(*) FROM jnl WHERE jnlno = ?), (SELECT count(*) FROM fBPAMove('HUTANG') WHERE refno = ?)")) {
            st.setString(1, purcno);
            st.setString(2, purcno);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return "stock " + rs.getBigDecimal(1).stripTrailingZeros().toPlainString() + ", journal " + rs.getInt(2)
                    + ", payables " + rs.getInt(3);
        }
    }

    /** A line's item changed to one bought before takes that item's last price, and the line's discount follows it. */
    @Test
    public void discountFollowsTheLastPriceOfAChangedItem() throws Exception {
        // The earlier purchase records 2000 as a price paid for BRGB.
        PurcTrans earlier = new PurcTrans();
        earlier.New();
        earlier.getDataSetMaster().setString("vendorid", "V01");
        earlier.getDataSetMaster().setString("whid", "GDP");
        earlier.setLastWHID("GDP");
        earlier.addDetailRow();
        earlier.getDataSetDetail().setString("itemid", "BRGB");
        earlier.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("2000"));
        earlier.getDataSetDetail().post();
        earlier.Save();

        PurcTrans trans = new PurcTrans();
        trans.New();
        trans.getDataSetMaster().setString("vendorid", "V01");
        trans.getDataSetMaster().setString("whid", "GDP");
        trans.setLastWHID("GDP");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGA");
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        // The 10% discount is entered while the line holds BRGA at 1000. Switching the item to
        // BRGB brings in BRGB's last price of 2000, and the discount follows it. The asserted
        // total 1800 is 2000 less 10% for one unit, since qty is not set on the line.
        trans.getDataSetDetail().setString("discexp", "10%");
        trans.getDataSetDetail().setString("itemid", "BRGB");
        trans.getDataSetDetail().post();
        trans.Save();
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT total FROM purc WHERE purcno = ?")) {
            st.setString(1, trans.getDataSetMaster().getString("purcno"));
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals("1800", rs.getBigDecimal(1).stripTrailingZeros().toPlainString());
        }
    }

    @Test
    public void purchaseIsNumberedSavedAndStocked() throws Exception {
        // 3 × 1000 gives the total 3000; the new purchase is saved with status N, and its 3 BRGP
        // show in GDP's stock row.
        PurcTrans trans = new PurcTrans();
        trans.New();
        trans.getDataSetMaster().setString("vendorid", "V01");
        trans.getDataSetMaster().setString("whid", "GDP");
        trans.setLastWHID("GDP");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGP");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String no = trans.getDataSetMaster().getString("purcno");
        assertNotEquals("AUTO", no);
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT p.total, p.purcstatus, s.qty FROM purc p"
                        + " JOIN stock s ON s.itemid = ? AND s.whid = ? WHERE p.purcno = ?")) {
            st.setString(1, "BRGP");
            st.setString(2, "GDP");
            st.setString(3, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("3000").compareTo(rs.getBigDecimal(1)));
            assertEquals("N", rs.getString(2));
            assertEquals(0, new BigDecimal("3").compareTo(rs.getBigDecimal(3)));
        }
    }

    /** With STOCK_GUARD on, a qty over the stock typed on a purchase return line other than the grid's current one is refused, and that line keeps its own qty. */
    @Test
    public void qtyRefusedOnAnotherReturnLineKeepsThatLinesQty() throws Exception {
        // The upsert works whether or not a STOCK_GUARD row exists, and Reg is reloaded so the
        // guard is read.
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES ('STOCK_GUARD', 'true') ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval");
        Reg.getInstance().Load();
        try {
            PRetTrans ret = new PRetTrans();
            ret.New();
            ret.getDataSetMaster().setString("vendorid", "V01");
            // Two BRGA lines in GDP, with qty 2 and 5; after the loop the second line is current.
            for (String qty : new String[] {"2", "5"}) {
                ret.addDetailRow();
                ret.getDataSetDetail().setString("itemid", "BRGA");
                ret.getDataSetDetail().setString("whid", "GDP");
                ret.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
                ret.getDataSetDetail().post();
            }
            // Pembelian > Retur Pembelian's grid on a new return: the second line current, 500 typed on the first
            PRetDTableModel model = new PRetDTableModel();
            // The model gets the return's detail set and an add state, as the grid of a new return
            // has them.
            model.setDataSet(ret.getDataSetDetail());
            BdbState state = new BdbState();
            state.setState(BdbState.STATE_ADD);
            model.setState(state);
            // 500 is typed into row 0's qty while row 1 is current; going back to row 0 shows its
            // qty is still 2.
            GridCell.type(model, 0, "qty", new BigDecimal("500"));
            ret.getDataSetDetail().goToRow(0);
            assertEquals("2", ret.getDataSetDetail().getBigDecimal("qty").stripTrailingZeros().toPlainString());
        } finally {
            CompanyData.insert("DELETE FROM reg WHERE regid = 'STOCK_GUARD'");
            Reg.getInstance().Load();
        }
    }

    /** A qty typed in the lines grid and left open is saved, with the total, when Ctrl-S comes. */
    @Test
    public void qtyLeftOpenInTheGridIsSavedByCtrlS() throws Exception {
        final PurcTrans trans = new PurcTrans();
        final JdbTable grid = new JdbTable();
        final JPanel toolbar = new JPanel();
        final JFrame frame = new JFrame();
        // One-element arrays let the lambda and the action hand values back. An exception thrown
        // by Save inside actionPerformed, which cannot throw it, is kept here and rethrown once
        // the frame is disposed.
        final Exception[] failed = new Exception[1];
        final Component[] cell = new Component[1];
        // All Swing work runs on the event thread, and invokeAndWait returns only after the
        // dispatched key event, and so the save, has been handled.
        SwingUtilities.invokeAndWait(() -> {
            trans.New();
            trans.getDataSetMaster().setString("vendorid", "V01");
            trans.getDataSetMaster().setString("whid", "GDP");
            trans.setLastWHID("GDP");
            trans.addDetailRow();
            trans.getDataSetDetail().setString("itemid", "BRGP");
            trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
            trans.getDataSetDetail().post();
            grid.setDataSet(trans.getDataSetDetail());
            // Ctrl-S bound in the window, as the forms' toolbar binds it
            toolbar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ctrl S"), "save");
            toolbar.getActionMap().put("save", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        trans.Save();
                    } catch (Exception ex) {
                        failed[0] = ex;
                    }
                }
            });
            frame.add(toolbar, BorderLayout.NORTH);
            frame.add(new JScrollPane(grid));
            frame.pack();
            frame.setVisible(true);
            // The qty column is found by name in the model and its index turned into a view index,
            // since editCellAt takes view coordinates; row 0 is the only line.
            DBTableModel model = (DBTableModel) grid.getModel();
            for (int i = 0; i < model.getColumnCount(); i++) {
                if ("qty".equals(model.getColumn(i).getColumnName())) {
                    grid.editCellAt(0, grid.convertColumnIndexToView(i));
                }
            }
            // The editor still holds the typed 4 uncommitted when Ctrl-S is pressed. The asserted
            // qty 4 and total 4 × 1000 = 4000 show that the save took the open edit.
            cell[0] = grid.getEditorComponent();
            ((JTextField) cell[0]).setText("4");
            cell[0].dispatchEvent(new KeyEvent(cell[0], KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_S, KeyEvent.CHAR_UNDEFINED));
        });
        frame.dispose();
        if (failed[0] != null) {
            throw failed[0];
        }
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT p.total, d.qty FROM purc p JOIN purcd d ON d.purcno = p.purcno"
                        + " WHERE p.purcno = ?")) {
            st.setString(1, trans.getDataSetMaster().getString("purcno"));
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("4000").compareTo(rs.getBigDecimal(1)));
            assertEquals(0, new BigDecimal("4").compareTo(rs.getBigDecimal(2)));
        }
    }
}
