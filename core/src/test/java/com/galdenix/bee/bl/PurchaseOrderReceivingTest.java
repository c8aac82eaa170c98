/*
 * Drives the purchasing objects POTrans, PRcvTrans, PurcTrans and PReqTrans against an opened
 * company database, and checks what they saved with plain SQL over CompanyData.connect. A one-time
 * setup adds the rows the tests need: a warehouse, two vendors with IDR accounts, and three stock
 * items. It then binds DM and reloads the lists. Each test follows the same order: New, fill the
 * master, add and post detail rows, then Save. Later steps import or load by the number Save
 * produced, so that order matters. The query and ledger helpers read back one value, or one
 * account-by-account summary of a journal.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The purchase order and receiving jobs: an order is numbered and saved; a receiving imports it,
 * brings its goods into stock, ties itself to the order and completes it; a purchase invoicing the
 * receiving (Generate Pembelian) marks it invoiced and brings its prices into the stock's cost.
 */
public class PurchaseOrderReceivingTest {

    /**
     * Runs once for the class. V03 and BRGO1 carry no account columns. V04 carries accap 2191, and
     * BRGO2 carries accinv 1391 and accprcv 2192, so the journal test can read its ledger lines by
     * those accounts. BRGO3 has a second unit, BOX, with conv2 12, which the per-box pricing test
     * relies on.
     */
    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDR", "Gudang terima");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V03", "Pemasok PO", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V03", "IDR", "R", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS')", "BRGO1", "Barang dipesan");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V04", "Pemasok jurnal", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, accap, isdefault) VALUES (?, ?, ?, ?, ?)", "V04", "IDR", "R", "2191", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit,"
                + " accinv, accprcv) VALUES (?, ?, true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS', ?, ?)", "BRGO2", "Barang jurnal", "1391", "2192");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, unit2, conv2, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, true, true, true, true, 'PCS', 'BOX', 12, 'PCS', 'PCS', 'PCS')", "BRGO3", "Barang per dus");
        // Done after the inserts, so the rows above are already in the database when the lists are
        // reloaded.
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    /**
     * The full path: an order of 2 at 1000 is saved, a receiving imports it by number, and a
     * purchase generated from that receiving invoices it. The stock cost then equals the invoiced
     * price, and voiding the purchase brings the cost back to zero.
     */
    @Test
    public void orderIsReceivedIntoStockAndInvoiced() throws Exception {
        POTrans po = new POTrans();
        po.New();
        po.getDataSetMaster().setString("vendorid", "V03");
        po.addDetailRow();
        po.getDataSetDetail().setString("whid", "GDR");
        po.getDataSetDetail().setString("itemid", "BRGO1");
        po.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        po.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        po.getDataSetDetail().post();
        po.Save();
        String pono = po.getDataSetMaster().getString("pono");
        // The order number is read only after Save, and it must no longer be the "AUTO" a new
        // order starts with.
        assertNotEquals("AUTO", pono);

        PRcvTrans rcv = new PRcvTrans();
        rcv.New();
        rcv.getDataSetMaster().setString("vendorid", "V03");
        // The vendor is set first, as the same V03 as the order, before the order's lines are
        // imported by its number.
        rcv.Import_PO(pono);
        rcv.Save();
        String prcvno = rcv.getDataSetMaster().getString("prcvno");
        assertNotEquals("AUTO", prcvno);

        // One joined row links GDR's stock through poprcv to this receiving and this order. If the
        // receiving had not tied itself to the order, rs.next() would be false.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT s.itemid, s.qty, r.isinvoiced, r.isdraft, r._xt, o.postatus FROM stock s"
                        + " JOIN poprcv p ON p.pono = ? JOIN prcv r ON r.prcvno = p.prcvno JOIN po o ON o.pono = p.pono"
                        + " WHERE s.whid = ? ORDER BY s.itemid")) {
            st.setString(1, pono);
            st.setString(2, "GDR");
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            // compareTo is used rather than equals, so a stored scale such as 2.0000 still matches
            // 2.
            assertEquals(0, new BigDecimal("2").compareTo(rs.getBigDecimal(2)));
            // Joining the three flags into one string shows all three values when any one of them
            // fails.
            assertEquals("not invoiced, no draft, listed by the receiving browse", "false false false",
                    rs.getBoolean(3) + " " + rs.getBoolean(4) + " " + rs.getBoolean(5));
            // The received 2 covers the ordered 2, hence status F.
            assertEquals("the order is received in full", "F", rs.getString(6));

            // a new item is received at no price; Daftar Penerimaan Barang > Generate Pembelian (FrmPurc.importPRcvFromBrowsePRcv): the order's prices
            PurcTrans purc = new PurcTrans();
            purc.New();
            // The browse flag is set before Import_PRcv, so the import runs as the Generate
            // Pembelian path does.
            purc.setFromBrowsePRcv(true);
            purc.Import_PRcv(prcvno);
            purc.Save();
            // Read with its own query, because the joined row above was fetched before the
            // purchase existed.
            try (PreparedStatement p = c.prepareStatement("SELECT isinvoiced FROM prcv WHERE prcvno = ?")) {
                p.setString(1, prcvno);
                ResultSet inv = p.executeQuery();
                inv.next();
                assertTrue(inv.getBoolean(1));
            }
            // 1000 is the order's list price, carried through the unpriced receiving into the
            // purchase and from there into the stock cost.
            assertEquals("the invoiced price is the stock's cost", 0, new BigDecimal("1000").compareTo(Stock.getInstance().getCost("BRGO1", "GDR")));
            // The purchase is reloaded by its number into a new PurcTrans, and Void runs on that
            // loaded document.
            PurcTrans opened = new PurcTrans();
            opened.LoadID(purc.getDataSetMaster().getString("purcno"));
            opened.Void();
            // With the invoice voided, only the unpriced receiving remains, so the cost falls back
            // to 0.
            assertEquals("its void takes it back", 0, BigDecimal.ZERO.compareTo(Stock.getInstance().getCost("BRGO1", "GDR")));
        }
    }

    /**
     * Deleting a row in the receiving's list of imported orders should remove only the detail
     * lines that order brought in. Here those are a typed BRGO3 line and an imported BRGO1 line,
     * and only BRGO3 should remain.
     */
    @Test
    public void removingAnImportedOrderTakesOffItsOwnLines() throws Exception {
        POTrans po = new POTrans();
        po.New();
        po.getDataSetMaster().setString("vendorid", "V03");
        po.addDetailRow();
        po.getDataSetDetail().setString("whid", "GDR");
        po.getDataSetDetail().setString("itemid", "BRGO1");
        po.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        po.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        po.getDataSetDetail().post();
        po.Save();

        // a typed line first, then the order imported, then the order taken off the receiving's order list
        PRcvTrans rcv = new PRcvTrans();
        rcv.New();
        rcv.getDataSetMaster().setString("vendorid", "V03");
        rcv.addDetailRow();
        rcv.getDataSetDetail().setString("whid", "GDR");
        rcv.getDataSetDetail().setString("itemid", "BRGO3");
        rcv.getDataSetDetail().setBigDecimal("qty", new BigDecimal("5"));
        rcv.getDataSetDetail().post();
        rcv.Import_PO(po.getDataSetMaster().getString("pono"));
        // 2 means the typed line plus the order's single line.
        assertEquals(2, rcv.getDataSetDetail().getRowCount());
        // Detail set 1 is the list of imported orders. Its first row is the one order imported
        // above.
        rcv.getDataSetDetail(1).first();
        rcv.getDataSetDetail(1).deleteRow();

        assertEquals(1, rcv.getDataSetDetail().getRowCount());
        rcv.getDataSetDetail().first();
        assertEquals("the typed line stays", "BRGO3", rcv.getDataSetDetail().getString("itemid"));
    }

    /**
     * Close_PO deactivates the order and closes its lines but leaves postatus at N. ReOpen_PO
     * reverses both. The remaining quantity is checked first, to show the whole order is still
     * open before it is closed.
     */
    @Test
    public void closedOrderLeavesTheOpenListsAndReopenBringsItBack() throws Exception {
        POTrans po = new POTrans();
        po.New();
        po.getDataSetMaster().setString("vendorid", "V03");
        po.addDetailRow();
        po.getDataSetDetail().setString("whid", "GDR");
        po.getDataSetDetail().setString("itemid", "BRGO1");
        po.getDataSetDetail().setBigDecimal("qty", new BigDecimal("5"));
        po.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        po.getDataSetDetail().post();
        po.Save();
        String pono = po.getDataSetMaster().getString("pono");

        try (Connection c = CompanyData.connect()) {
            // The remaining quantity is fqtyztoqty1 of the line's quantity and unit, less
            // qtydelivered and qtybo. On a fresh order of 5 that is 5 - 0 - 0, printed at the
            // column's scale as 5.0000.
            assertEquals("all still to receive (Daftar Order Pembelian's Sisa)", "5.0000", query(c,
                    "SELECT fqtyztoqty1(itemid, qty, unit) - qtydelivered - qtybo FROM pod WHERE pono = ?", pono));
        }

        po.Close_PO();
        // Reloaded after each call, so the assertions read what was saved; the detail row read is
        // the order's only line.
        po.LoadID(pono);
        assertFalse(po.getDataSetMaster().getBoolean("active"));
        assertTrue(po.getDataSetDetail().getBoolean("isclosed"));
        assertEquals("the status stays", "N", po.getDataSetMaster().getString("postatus"));

        po.ReOpen_PO();
        po.LoadID(pono);
        assertTrue(po.getDataSetMaster().getBoolean("active"));
        assertFalse(po.getDataSetDetail().getBoolean("isclosed"));
    }

    /**
     * Permintaan Pembelian: an order imported from a request counts its lines ordered there (the
     * request P, its list's Sisa what is left); the order's void takes them back.
     */
    @Test
    public void orderFromARequestCountsAsOrderedOnTheRequest() throws Exception {
        PReqTrans preq = new PReqTrans();
        preq.New();
        preq.addDetailRow();
        preq.getDataSetDetail().setString("itemid", "BRGO1");
        preq.getDataSetDetail().setString("whid", "GDR");
        preq.getDataSetDetail().setBigDecimal("qty", new BigDecimal("5"));
        preq.getDataSetDetail().post();
        preq.Save();
        String preqno = preq.getDataSetMaster().getString("preqno");

        POTrans po = new POTrans();
        po.New();
        po.getDataSetMaster().setString("vendorid", "V03");
        po.PoD_Import_PReq(preqno);
        // The imported line's 5 is lowered to 3 before Save, so 2 stay unordered on the request.
        po.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        po.getDataSetDetail().post();
        po.Save();
        // Returns the request status and its remaining quantity as one string. The remaining
        // quantity is fqtyztoqty1 of qty and unit, less qtyordered and qtyreject. trim_scale drops
        // the trailing zeros, so 5 - 3 - 0 reads "2".
        String sql = "SELECT m.preqstatus || ' ' || trim_scale(fqtyztoqty1(d.itemid, d.qty, d.unit) - d.qtyordered - d.qtyreject)"
                + " FROM preq m JOIN preqd d ON d.preqno = m.preqno WHERE m.preqno = ?";
        try (Connection c = CompanyData.connect()) {
            assertEquals("P 2", query(c, sql, preqno));
            // Void runs on the order reloaded by its number. It takes the 3 back off qtyordered,
            // so the remaining quantity returns to 5 and the status to N.
            po.LoadID(po.getDataSetMaster().getString("pono"));
            po.Void();
            assertEquals("N 5", query(c, sql, preqno));
        }
    }

    /**
     * Order Pembelian > Import Permintaan Pembelian: each line takes the item's last purchase price in the order's
     * currency, bought per box, for one of the line's unit.
     */
    @Test
    public void requestLinesTakeTheLastPurchasePriceInTheirUnit() throws Exception {
        // A prior purchase of one BOX of BRGO3 at 120000 is the last purchase price. With conv2
        // 12, one PCS comes to 120000 / 12 = 10000.
        CompanyData.insert("INSERT INTO purc (purcno, purcdate, vendorid, crcid) VALUES ('PURCT3', current_date, 'V03', 'IDR');"
                + " INSERT INTO purcd (purcno, purcdno, itemid, qty, unit, listprice, subtotal)"
                + " VALUES ('PURCT3', 1, 'BRGO3', 1, 'BOX', 120000, 120000)");
        // Two request lines of BRGO3, one BOX and 6 PCS, passed as item, quantity, unit triples.
        String preqno = request("BRGO3", "1", "BOX", "BRGO3", "6", "PCS");
        POTrans po = new POTrans();
        po.New();
        po.getDataSetMaster().setString("vendorid", "V03");
        po.PoD_Import_PReq(preqno);
        // Row 0 is the BOX line and row 1 the PCS line, matching the request lines numbered 1 and
        // 2.
        po.getDataSetDetail().goToRow(0);
        // stripTrailingZeros plus toPlainString makes the check independent of scale. 120000.0000
        // becomes "120000" rather than "1.2E+5".
        assertEquals("a box", "120000", po.getDataSetDetail().getBigDecimal("listprice").stripTrailingZeros().toPlainString());
        po.getDataSetDetail().goToRow(1);
        assertEquals("a piece", "10000", po.getDataSetDetail().getBigDecimal("listprice").stripTrailingZeros().toPlainString());
    }

    /** A saved purchase request of the lines given as item, quantity, unit. */
    private static String request(String... lines) throws Exception {
        PReqTrans preq = new PReqTrans();
        preq.New();
        for (int i = 0; i < lines.length; i += 3) {
            preq.addDetailRow();
            // numbered here: PReqTrans's adapter numbers only a new row whose preqno is null, and a second row's is ""
            preq.getDataSetDetail().setShort("preqdno", (short) (i / 3 + 1));
            preq.getDataSetDetail().setString("itemid", lines[i]);
            preq.getDataSetDetail().setString("whid", "GDR");
            preq.getDataSetDetail().setBigDecimal("qty", new BigDecimal(lines[i + 1]));
            preq.getDataSetDetail().setString("unit", lines[i + 2]);
            preq.getDataSetDetail().post();
        }
        preq.Save();
        return preq.getDataSetMaster().getString("preqno");
    }

    /**
     * Daftar Permintaan Pembelian > Detail > Generate Order Pembelian (FrmBrowsePReq.doGeneratePO): the order form begins an
     * order with the request's ticked lines and no vendor; the vendor then typed gives it its currency and rates, with no
     * "Anda mengganti mata uang" question (answered Batal here) over the lines, and it saves them.
     */
    @Test
    public void orderGeneratedFromRequestLinesTakesItsVendorsCurrency() throws Exception {
        PReqTrans preq = new PReqTrans();
        preq.New();
        preq.addDetailRow();
        preq.getDataSetDetail().setString("itemid", "BRGO1");
        preq.getDataSetDetail().setString("whid", "GDR");
        preq.getDataSetDetail().setBigDecimal("qty", new BigDecimal("4"));
        preq.getDataSetDetail().post();
        preq.Save();
        String preqno = preq.getDataSetMaster().getString("preqno");
        // The query rebuilds the browse's detail list for this one request, with check set to true
        // on every line, as the ticked rows.
        ParameterRow param = new ParameterRow();
        param.addColumn("preqno", Variant.STRING);
        param.setString("preqno", preqno);
        QueryDataSet lines = new QueryDataSet();
        lines.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT true AS check, h.preqno, pd.preqdno, pd.itemid,"
                + " i.itemdesc, pd.pid, pd.qty, pd.unit, pd.qtyordered, pd.whid, pd.deptid, pd.prjid, pd.reqdate, h.preqnote, h.branchid,"
                + " pd.preqdnote, pd.qtyx FROM preq h JOIN preqd pd ON pd.preqno = h.preqno JOIN item i ON i.itemid = pd.itemid"
                + " WHERE h.preqno = ?", param));
        lines.open();
        // A view over the query's storage is the data set ImportPReqFromBrowsePReq reads the
        // ticked lines from.
        DataSetView ticked = new DataSetView();
        ticked.setStorageDataSet(lines.getStorageDataSet());
        ticked.open();

        POTrans po = new POTrans();
        // Answers false to any currency-change question. It is attached to the master before New
        // and counts the first detail table, so setting the vendor over existing lines goes
        // through this handler.
        CrcChangeHandlerImpl batal = new CrcChangeHandlerImpl() {
            @Override
            public boolean proceedChange() {
                return false;
            }
        };
        batal.setListTobeCounted(po.getBTableDetail(0));
        ((PO) po.getBTableMaster()).setCrcHandler(batal);
        po.New();
        po.ImportPReqFromBrowsePReq(ticked);
        po.getDataSetMaster().setString("vendorid", "V03");
        assertEquals("IDR", po.getDataSetMaster().getString("crcid"));
        // A nonzero exchange rate shows that the vendor's currency also brought its rates.
        assertNotEquals(0, BigDecimal.ZERO.compareTo(po.getDataSetMaster().getBigDecimal("excrate")));
        po.Save();
        try (Connection c = CompanyData.connect()) {
            // The order took all 4 requested, so the request's status is F.
            assertEquals("F", query(c, "SELECT preqstatus FROM preq WHERE preqno = ?", preqno));
        }
    }

    /**
     * Binds the single ? to param. It returns the first column of the first row as a string, or
     * null when no row is found.
     */
    private static String query(Connection c, String sql, String param) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, param);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Joins every lgr line of the journal as "account amount", ordered by account, with amounts
     * cast to int. string_agg with no GROUP BY still returns one row, and its value is null when
     * the journal has no lines. That null is how the void checks see an emptied journal.
     */
    private static String ledger(Connection c, String jnlno) throws Exception {
        try (PreparedStatement st = c.prepareStatement("SELECT string_agg(accno || ' ' || ledgeramt::int, ', ' ORDER BY accno)"
                + " FROM lgr WHERE jnlno = ?")) {
            st.setString(1, jnlno);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    /**
     * A receiving typed with its own price, not imported from an order. 4 at 1500 makes the cost
     * 1500 and posts 4 × 1500 = 6000 to inventory 1391 against the receiving account 2192.
     */
    @Test
    public void typedReceivingPriceIsItsCostAndItsInvoiceClearsTheReceivingAccount() throws Exception {
        PRcvTrans rcv = new PRcvTrans();
        rcv.New();
        rcv.getDataSetMaster().setString("vendorid", "V04");
        rcv.addDetailRow();
        rcv.getDataSetDetail().setString("whid", "GDR");
        rcv.getDataSetDetail().setString("itemid", "BRGO2");
        rcv.getDataSetDetail().setBigDecimal("qty", new BigDecimal("4"));
        rcv.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1500"));
        rcv.getDataSetDetail().post();
        rcv.Save();
        String prcvno = rcv.getDataSetMaster().getString("prcvno");
        assertEquals("the typed price is the stock cost", 0, new BigDecimal("1500").compareTo(Stock.getInstance().getCost("BRGO2", "GDR")));

        try (Connection c = CompanyData.connect()) {
            assertEquals("1391 6000, 2192 -6000", ledger(c, prcvno));
            try (PreparedStatement p = c.prepareStatement("INSERT INTO purc (purcno, vendorid, whid, termtype, crcid, subtotal, discamt, taxamt, total)"
                    + " VALUES ('PURCT2', 'V04', 'GDR', 'R', 'IDR', 6600, 0, 0, 6600);"
                    + " INSERT INTO purcd (purcno, purcdno, itemid, qty, listprice, subtotal, prcvno, prcvdno)"
                    + " VALUES ('PURCT2', 1, 'BRGO2', 4, 1650, 6600, ?, 1)")) {
                p.setString(1, prcvno);
                p.execute();
            }
            c.createStatement().executeQuery("SELECT * FROM spPurc_New('PURCT2')").close();
            // 2192 is debited the receiving's 6000, 1391 takes the 600 left from 6600 - 6000, and
            // payables 2191 is credited the 6600 total.
            assertEquals("the receiving's value off accprcv, the rest to inventory, the total to payables",
                    "1391 600, 2191 -6600, 2192 6000", ledger(c, "PURCT2"));

            // A later order at 1700, when imported into a receiving, shows 1650, the price of the
            // purchase just posted, rather than the order's own 1700.
            POTrans po = new POTrans();
            po.New();
            po.getDataSetMaster().setString("vendorid", "V04");
            po.addDetailRow();
            po.getDataSetDetail().setString("whid", "GDR");
            po.getDataSetDetail().setString("itemid", "BRGO2");
            po.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
            po.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1700"));
            po.getDataSetDetail().post();
            po.Save();
            PRcvTrans imp = new PRcvTrans();
            imp.New();
            imp.getDataSetMaster().setString("vendorid", "V04");
            imp.Import_PO(po.getDataSetMaster().getString("pono"));
            assertEquals("an imported line takes the last purchase price", 0,
                    new BigDecimal("1650").compareTo(imp.getDataSetDetail().getBigDecimal("listprice")));

            // The purchase is voided first, then the receiving it invoices. Afterwards neither
            // journal has any lines.
            c.createStatement().executeQuery("SELECT * FROM spPurc_Void('PURCT2')").close();
            try (PreparedStatement p = c.prepareStatement("SELECT * FROM spPRcv_Void(?)")) {
                p.setString(1, prcvno);
                p.executeQuery().close();
            }
            assertEquals(null, ledger(c, "PURCT2"));
            assertEquals(null, ledger(c, prcvno));
        }
    }
}
