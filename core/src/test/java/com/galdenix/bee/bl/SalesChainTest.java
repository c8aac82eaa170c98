/*
 * Drives the sales business classes against a company database opened once in the @BeforeClass
 * method, then reads the saved rows back with SQL to check them. Tests a to e run in name order
 * and hand each document number on to the next through static fields, so each of them needs the
 * ones before it to have saved. Tests f to j each build the documents they check. Stock is always
 * read for warehouse GDC, whose items start at 20 pieces.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The sales documents as the program chains them, one job per test in order: a sales order of two
 * lines, a delivery order imported from it, a delivery imported from that, a sales invoice
 * imported from the delivery and a sales return imported from the invoice. The delivery journals
 * the cost of the goods it takes out, so the invoice made from it journals no cost again.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SalesChainTest {

    /**
     * Static because JUnit makes a new instance for each test method, so an instance field would
     * lose the number between tests.
     */
    private static String sono;
    private static String deono;
    private static String delino;
    private static String saleno;

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        // Warehouse GDC and customer C03, whose default IDR account on term R books receivables to
        // C-AR.
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDC", "Gudang rantai");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "C03", "Pemesan", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, accar, isdefault) VALUES (?, ?, ?, ?, ?)", "C03", "IDR", "R", "C-AR", true);
        // MJC and KRC each hold 20 pieces at an average cost of 1000. The delivery's cost journal
        // is therefore 13 pieces × 1000 = 13000.
        for (String id : new String[] {"MJC", "KRC"}) {
            CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit,"
                    + " accsale, acccost, accinv) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, "Barang " + id,
                    true, true, true, true, "PCS", "PCS", "PCS", "PCS", "C-SALE", "C-COGS", "C-INV");
            CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, avgcost, active) VALUES (?, ?, ?, ?, ?, ?)", id, "GDC", "",
                    new BigDecimal("20"), new BigDecimal("1000"), true);
        }
        // LNW has no sale, cost or inventory accounts and no average cost, unlike MJC and KRC.
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "LNW", "Barang tanpa gudang", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "LNW", "GDC", "", new BigDecimal("20"), true);
        // An upsert rather than a plain insert, so the row is set whether or not CUST_DEFAULT
        // already exists.
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval", "CUST_DEFAULT", "C03");
        // Runs after every insert, so the lists it reloads include the rows above.
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    /**
     * Returns the first column of the first row, so the SQL must find at least one row. With none,
     * rs.next() is false and reading the column throws. The result set closes with its statement.
     */
    private static String query(String sql, String param) throws Exception {
        try (Connection c = CompanyData.connect(); PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, param);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    /** The document's journal in the ledger: account and amount (debit positive), by account. */
    private static String ledger(String jnlno) throws Exception {
        // trim_scale drops trailing zeros, so 13000.0000 prints as 13000. With no journal rows,
        // string_agg yields null rather than an empty string.
        return query("SELECT string_agg(accno || ' ' || trim_scale(ledgeramt), ' ' ORDER BY accno) FROM lgr WHERE jnlno = ?", jnlno);
    }

    private static String stock(String itemid) throws Exception {
        // stripTrailingZeros alone turns 20.0000 into 2E+1, and toPlainString brings it back to
        // "20", so stock compares as a plain integer string.
        return new BigDecimal(query("SELECT qty FROM stock WHERE whid = 'GDC' AND itemid = ?", itemid)).stripTrailingZeros().toPlainString();
    }

    /**
     * Adds one order line from warehouse GDC. post() commits the row to the detail dataset before
     * the next detailNew.
     */
    private static void line(SOTrans trans, String itemid, String qty, String price) {
        trans.detailNew();
        trans.getDataSetDetail().setString("itemid", itemid);
        trans.getDataSetDetail().setString("whid", "GDC");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal(price));
        trans.getDataSetDetail().post();
    }

    /**
     * Two lines: 3 × 150000 + 10 × 40000 = 850000.
     */
    @Test
    public void a_orderOfTwoLinesIsNumberedAndSaved() throws Exception {
        SOTrans trans = new SOTrans();
        trans.New("C03");
        line(trans, "MJC", "3", "150000");
        line(trans, "KRC", "10", "40000");
        trans.Save();
        sono = trans.getDataSetMaster().getString("sono");
        // The number stays "AUTO" until Save gives the order its own.
        assertNotEquals("AUTO", sono);
        assertEquals("850000.0000", query("SELECT total FROM so WHERE sono = ? AND isdraft = false AND sostatus = 'N'", sono));
        // The remaining quantity is 3 + 10 = 13: each line's qty converted to the first unit, less
        // what is delivered and back-ordered (both still 0).
        assertEquals("nothing back-ordered, all still to deliver (Daftar Pesanan Penjualan's Sisa)", "13.0000",
                query("SELECT sum(fqtyztoqty1(itemid, qty, unit) - qtydelivered - qtybo) FROM sod WHERE sono = ?", sono));
    }

    @Test
    public void b_deliveryOrderFromTheOrderCountsOnItAndMovesNoStock() throws Exception {
        DeOTrans trans = new DeOTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "C03");
        trans.Import_SO(sono);
        trans.Save();
        deono = trans.getDataSetMaster().getString("deono");
        // Both lines are fully counted as on a delivery order (3 + 10 = 13), yet MJC stays at 20.
        assertEquals("13.0000", query("SELECT sum(qtydo) FROM sod WHERE sono = ?", sono));
        assertEquals("20", stock("MJC"));
    }

    @Test
    public void c_deliveryFromTheDeliveryOrderTakesTheGoodsOut() throws Exception {
        DeliTrans trans = new DeliTrans();
        // New with the delivery order's number brings in its lines, so no import call is needed.
        trans.New("C03", deono);
        trans.Save();
        delino = trans.getDataSetMaster().getString("delino");
        // 20 − 3 = 17 for MJC and 20 − 10 = 10 for KRC. The delivery then finishes the delivery
        // order and the order.
        assertEquals("17", stock("MJC"));
        assertEquals("10", stock("KRC"));
        assertEquals("F", query("SELECT deostatus FROM deo WHERE deono = ?", deono));
        assertEquals("F", query("SELECT sostatus FROM so WHERE sono = ?", sono));
        // 13 pieces at an average cost of 1000: cost of goods debited, inventory credited.
        assertEquals("C-COGS 13000 C-INV -13000", ledger(delino));
    }

    @Test
    public void d_invoiceFromTheDeliveryIsOwedAndMovesNoStockAgain() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "C03");
        trans.Import_Deli(delino);
        trans.Save();
        saleno = trans.getDataSetMaster().getString("saleno");
        // Total 850000 with nothing paid yet, status N and sale type S.
        assertEquals("850000.0000 0.0000 N S", query("SELECT total || ' ' || paidamt || ' ' || paystatus || ' ' || saletype FROM sale WHERE saleno = ?", saleno));
        assertEquals("true", query("SELECT isinvoiced::text FROM deli WHERE delino = ?", delino));
        // Still 17, because the delivery already took the goods out; likewise the journal carries
        // only receivable against sales.
        assertEquals("17", stock("MJC"));
        assertEquals("C-AR 850000 C-SALE -850000", ledger(saleno));
    }

    @Test
    public void e_returnFromTheInvoiceBringsTheGoodsBack() throws Exception {
        SRetTrans trans = new SRetTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "C03");
        trans.Import_Sale(saleno);
        // Term R is set after Import_Sale.
        trans.getDataSetMaster().setString("termtype", "R");
        trans.Save();
        assertNotEquals("AUTO", trans.getDataSetMaster().getString("sretno"));
        // Both items are back at 20 after the return: MJC 17 + 3 and KRC 10 + 10.
        assertEquals("20", stock("MJC"));
        assertEquals("20", stock("KRC"));
    }

    /** Order lines typed without a warehouse: the delivery takes the goods from its own, the return brings them back there. */
    @Test
    public void f_linesWithoutWarehouseMoveStockAtTheDocumentsWarehouse() throws Exception {
        SOTrans order = new SOTrans();
        order.New("C03");
        // Unlike line(), this order line is given no warehouse.
        order.detailNew();
        order.getDataSetDetail().setString("itemid", "LNW");
        order.getDataSetDetail().setBigDecimal("qty", new BigDecimal("4"));
        order.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
        order.getDataSetDetail().post();
        order.Save();
        DeOTrans deo = new DeOTrans();
        deo.New();
        deo.getDataSetMaster().setString("custid", "C03");
        deo.Import_SO(order.getDataSetMaster().getString("sono"));
        deo.Save();
        DeliTrans deli = new DeliTrans();
        deli.New("C03", deo.getDataSetMaster().getString("deono"));
        // The delivery's own warehouse is the one the warehouse-less line is taken from: 20 − 4 =
        // 16.
        deli.getDataSetMaster().setString("whid", "GDC");
        deli.Save();
        assertEquals("16", stock("LNW"));
        SaleTrans sale = new SaleTrans();
        sale.New();
        sale.getDataSetMaster().setString("custid", "C03");
        sale.getDataSetMaster().setString("whid", "GDC");
        sale.Import_Deli(deli.getDataSetMaster().getString("delino"));
        sale.Save();
        SRetTrans ret = new SRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("custid", "C03");
        ret.Import_Sale(sale.getDataSetMaster().getString("saleno"));
        ret.getDataSetMaster().setString("termtype", "R");
        ret.Save();
        // The return brings the 4 back to the same warehouse: 16 + 4 = 20.
        assertEquals("20", stock("LNW"));
    }

    /**
     * Penjualan > Import Pesanan Penjualan of two orders, then one taken off the sale again (saleD_Cancel_SO): its lines
     * go, the other order's stay.
     */
    @Test
    public void g_orderTakenOffTheSaleTakesOnlyItsLines() throws Exception {
        String[] orders = new String[2];
        for (int i = 0; i < 2; i++) {
            SOTrans order = new SOTrans();
            order.New("C03");
            // Orders of 1 and 2 MJC. Orders move no stock, and the sale is never saved, so nothing
            // here changes stock.
            line(order, "MJC", String.valueOf(i + 1), "150000");
            order.Save();
            orders[i] = order.getDataSetMaster().getString("sono");
        }
        SaleTrans sale = new SaleTrans();
        sale.New();
        sale.getDataSetMaster().setString("custid", "C03");
        sale.Import_SO(orders[0]);
        sale.Import_SO(orders[1]);
        // Only the lines that came from orders[1] are removed, leaving the single line of
        // orders[0].
        sale.saleD_Cancel_SO(orders[1]);
        assertEquals(1, sale.getDataSetDetail().getRowCount());
        sale.getDataSetDetail().first();
        assertEquals(orders[0], sale.getDataSetDetail().getString("sono"));
    }

    /** Retur Penjualan > Import Pengiriman of two deliveries, then one taken off the return again (its row deleted): its lines go. */
    @Test
    public void h_deliveryTakenOffTheReturnTakesOnlyItsLines() throws Exception {
        String[] deliveries = new String[2];
        for (int i = 0; i < 2; i++) {
            SOTrans order = new SOTrans();
            order.New("C03");
            // Each chain delivers 1 KRC, and these deliveries are saved, so they take KRC out of
            // GDC.
            line(order, "KRC", "1", "50000");
            order.Save();
            DeOTrans deo = new DeOTrans();
            deo.New();
            deo.getDataSetMaster().setString("custid", "C03");
            deo.Import_SO(order.getDataSetMaster().getString("sono"));
            deo.Save();
            DeliTrans deli = new DeliTrans();
            deli.New("C03", deo.getDataSetMaster().getString("deono"));
            deli.Save();
            deliveries[i] = deli.getDataSetMaster().getString("delino");
        }
        SRetTrans ret = new SRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("custid", "C03");
        ret.Import_Deli(deliveries[0]);
        ret.Import_Deli(deliveries[1]);
        // Detail set 1 holds one row per imported delivery. Deleting its first row, deliveries[0],
        // leaves only the line of deliveries[1] in the return's detail.
        ret.getDataSetDetail(1).first();
        ret.getDataSetDetail(1).deleteRow();
        assertEquals(1, ret.getDataSetDetail().getRowCount());
        ret.getDataSetDetail().first();
        assertEquals(deliveries[1], ret.getDataSetDetail().getString("delino"));
    }

    /** Penjualan > Import Pengiriman of two deliveries, then the second taken off the sale again (its row deleted): its lines go. */
    @Test
    public void i_deliveryTakenOffTheSaleTakesOnlyItsLines() throws Exception {
        String[] deliveries = new String[2];
        for (int i = 0; i < 2; i++) {
            SOTrans order = new SOTrans();
            order.New("C03");
            line(order, "KRC", "1", "50000");
            order.Save();
            DeOTrans deo = new DeOTrans();
            deo.New();
            deo.getDataSetMaster().setString("custid", "C03");
            deo.Import_SO(order.getDataSetMaster().getString("sono"));
            deo.Save();
            DeliTrans deli = new DeliTrans();
            deli.New("C03", deo.getDataSetMaster().getString("deono"));
            deli.Save();
            deliveries[i] = deli.getDataSetMaster().getString("delino");
        }
        SaleTrans sale = new SaleTrans();
        sale.New();
        sale.getDataSetMaster().setString("custid", "C03");
        sale.Import_Deli(deliveries[0]);
        sale.Import_Deli(deliveries[1]);
        // The DELISALE set holds one row per imported delivery. Its last row is deliveries[1], so
        // only the line of deliveries[0] is left.
        sale.getDataSetDetail(SaleTrans.DELISALE).last();
        sale.getDataSetDetail(SaleTrans.DELISALE).deleteRow();
        assertEquals(1, sale.getDataSetDetail().getRowCount());
        sale.getDataSetDetail().first();
        assertEquals(deliveries[0], sale.getDataSetDetail().getString("delino"));
    }

    /** With STOCK_GUARD on, a qty over the stock typed on a delivery line other than the grid's current one is refused, and that line keeps its own qty. */
    @Test
    public void j_qtyRefusedOnAnotherDeliveryLineKeepsThatLinesQty() throws Exception {
        // The registry row is written, then Reg is reloaded so the program reads the new setting.
        // The finally block deletes the row and reloads again, so later tests run unguarded.
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES ('STOCK_GUARD', 'true') ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval");
        Reg.getInstance().Load();
        try {
            DeliTrans deli = new DeliTrans();
            deli.New();
            deli.getDataSetMaster().setString("custid", "C03");
            for (String qty : new String[] {"2", "5"}) {
                // Two KRC lines of 2 and 5 pieces. After the second post, the dataset's current
                // row is the second line.
                deli.getDataSetDetail().insertRow(false);
                deli.getDataSetDetail().setString("itemid", "KRC");
                deli.getDataSetDetail().setString("whid", "GDC");
                deli.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
                deli.getDataSetDetail().post();
            }
            // the delivery lines' grid: the second line current, 500 typed on the first
            DeliDTableModel model = new DeliDTableModel();
            model.setDataSet(deli.getDataSetDetail());
            BdbState state = new BdbState();
            // The model is put in the add state with a fresh BdbState, as a new delivery's grid
            // is.
            state.setState(BdbState.STATE_ADD);
            model.setState(state);
            // 500 is typed into row 0 while row 1 is current. 500 is far above the 20 KRC pieces
            // the class ever stocked, so the guard must refuse it.
            GridCell.type(model, 0, "qty", new BigDecimal("500"));
            // Moves to row 0 to read its qty, which must still be the 2 it had.
            deli.getDataSetDetail().goToRow(0);
            assertEquals("2", deli.getDataSetDetail().getBigDecimal("qty").stripTrailingZeros().toPlainString());
        } finally {
            CompanyData.insert("DELETE FROM reg WHERE regid = 'STOCK_GUARD'");
            Reg.getInstance().Load();
        }
    }
}
