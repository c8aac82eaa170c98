/*
 * Checks sales invoices, fixed-asset sales, returns, opening receivables, prices and promotions
 * against a company database opened and filled once in @BeforeClass. Each test builds and saves
 * its own documents through the business classes, then reads the results back with SQL. Three
 * helpers format those results as strings: ledger renders a document's journal, cashAndLedger the
 * cash account's three views of a sale, and saleAndStock a sale's line count, total and the stock
 * of BRGE. journalSale builds the two-item credit sale that both the journal test and the return
 * test start from.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sales invoice job: a sale of one item is numbered, saved and takes the item out of stock; an
 * opened sale is saved again with its changes, and a void takes it away. A sale and its return
 * make their journals in the ledger, and so does a sale of a fixed asset; an opening receivable
 * journals against the opening-balance account.
 */
public class SalesInvoiceTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDS", "Gudang jual");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "C01", "Pelanggan", true);
        // C01's default IDR account is on term C and names no receivable account, unlike CJR
        // below.
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "C01", "IDR", "C", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGS", "Barang jual", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval", "CUST_DEFAULT", "C01");
        // BRGS starts at 10 pieces in GDS, so a sale of 2 leaves 8.
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGS", "GDS", "", new BigDecimal("10"), true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGE", "Barang ubah", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        // BRGE is only used by the open-and-save-again test, so its stock reflects that test
        // alone.
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGE", "GDS", "", new BigDecimal("10"), true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGH", "Barang berharga", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        // The only price BRGH has is 7000 on level "0", which the price-level test expects a
        // customer without a level to get.
        CompanyData.insert("INSERT INTO prc (itemid, prclvlid, crcid, price1) VALUES (?, ?, ?, ?)", "BRGH", "0", "IDR", new BigDecimal("7000"));
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "CJR", "Pelanggan jurnal", true);
        // CJR books receivables to J-AR on term R, so its sales produce a J-AR journal line.
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, accar, isdefault) VALUES (?, ?, ?, ?, ?)", "CJR", "IDR", "R", "J-AR", true);
        for (String id : new String[] {"BRGJ1", "BRGJ2"}) {
            CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit,"
                    + " accsale, accsret, acccost, accinv) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, "Barang " + id,
                    true, true, true, true, "PCS", "PCS", "PCS", "PCS", "J-SALE", "J-SRET", "J-COGS", "J-INV");
            // Average costs of 1000 for BRGJ1 and 2000 for BRGJ2. journalSale sells 2 and 1 of
            // them, so its cost is 2 × 1000 + 1 × 2000 = 4000.
            CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, avgcost, active) VALUES (?, ?, ?, ?, ?, ?)", id, "GDS", "",
                    new BigDecimal("10"), new BigDecimal(id.equals("BRGJ1") ? "1000" : "2000"), true);
        }
        CompanyData.insert("INSERT INTO fagrp (fagrpid, fagrpname, accasset, accaccum) VALUES (?, ?, ?, ?)", "FGJ", "Kendaraan", "J-FA", "J-FAACC");
        // Cost 100000 less accumulated depreciation 40000 gives a book value of 60000.
        CompanyData.insert("INSERT INTO fa (faid, faname, fagrpid, acqcost, accumcost, fabv, active) VALUES (?, ?, ?, ?, ?, ?, ?)",
                "FAJ1", "Mobil", "FGJ", new BigDecimal("100000"), new BigDecimal("40000"), new BigDecimal("60000"), true);
        // The cash account KSIT posts to J-KAS. cashAndLedger reads that account.
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, accno, active) VALUES (?, ?, 'IDR', 'C', ?, true)",
                "KSIT", "Kas faktur", "J-KAS");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGKSI", "Barang tunai", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGKSI", "GDS", "", new BigDecimal("10"), true);
        new DM().setDM(BDM.getDefault());
        // Runs after every insert, so the lists it reloads include the rows above.
        CompanyData.reloadLists();
    }

    /** A cash sale moves its cash (the balance and the cash card) by its total, as its journal books it; its void takes it back. */
    @Test
    public void cashSaleMovesItsCashAndVoidTakesItBack() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "C01");
        trans.getDataSetMaster().setString("termtype", "C");
        trans.getDataSetMaster().setString("cashid", "KSIT");
        trans.getDataSetMaster().setString("whid", "GDS");
        // The master and setLastWHID are both given warehouse GDS before any line is added.
        trans.setLastWHID("GDS");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGKSI");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("4000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String no = trans.getDataSetMaster().getString("saleno");
        // 3 × 4000 = 12000, with no tax added because setAlwaysTaxed(false) was called. The
        // balance, the cash card and the J-KAS journal line all show it.
        assertEquals("12000 12000 12000", cashAndLedger(no));
        // The saved sale is loaded again before Void is called on it.
        trans.LoadID(no);
        trans.Void();
        assertEquals("0 0 0", cashAndLedger(no));
    }

    /** A lone "+" typed as the sale's discount gives no discount, and the sale still totals its lines. */
    @Test
    public void aLonePlusAsTheDiscountGivesNoDiscount() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "C01");
        trans.getDataSetMaster().setString("whid", "GDS");
        trans.setLastWHID("GDS");
        trans.getDataSetMaster().setString("discexp", "+");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGS");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("4000"));
        // The total is read before the line is posted and already equals 2 × 4000 = 8000, as
        // though the "+" discount were zero.
        assertEquals("8000", trans.getDataSetMaster().getBigDecimal("total").stripTrailingZeros().toPlainString());
    }

    /** "3*" typed as a line's item code (a quantity with no code) clears the code and writes no quantity 3 to the line. */
    @Test
    public void aQuantityAndStarWithNoCodeWritesNoQuantity() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "C01");
        trans.getDataSetMaster().setString("whid", "GDS");
        trans.setLastWHID("GDS");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "3*");
        // "3*" leaves an empty item code and a quantity of 0, not 3.
        assertEquals("", trans.getDataSetDetail().getString("itemid"));
        assertEquals("0", trans.getDataSetDetail().getBigDecimal("qty").stripTrailingZeros().toPlainString());
    }

    /** The cash's balance, its cash card's moves of the sale and the sale's journal on the cash's account. */
    private static String cashAndLedger(String saleno) throws Exception {
        // Each part is wrapped in coalesce, because in PostgreSQL a null in || makes the whole
        // string null. ::bigint prints whole numbers. The wide date range makes the cash card
        // cover the sale whatever its date. Both placeholders take the sale number, giving for
        // example "12000 12000 12000".
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT coalesce(cashbal, 0)::bigint || ' '"
                        + " || (SELECT coalesce(sum(cashin - cashout), 0)::bigint FROM fCashCard('KSIT', '1900-01-01', '2999-12-31') WHERE refno = ?)"
                        + " || ' ' || (SELECT coalesce(sum(ledgeramt), 0)::bigint FROM lgr WHERE jnlno = ? AND accno = 'J-KAS')"
                        + " FROM cash WHERE cashid = 'KSIT'")) {
            st.setString(1, saleno);
            st.setString(2, saleno);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    /** A fixed asset sold above its book value: its cost and depreciation leave the ledger, the gain goes to the sale's account. */
    @Test
    public void fixedAssetSaleTakesTheAssetOutWithItsGain() throws Exception {
        SaleFATrans trans = new SaleFATrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "CJR");
        trans.getDataSetMaster().setString("termtype", "R");
        // The gain is booked to the account given in the accloss field.
        trans.getDataSetMaster().setString("accloss", "J-GAIN");
        trans.getDataSetDetail().insertRow(false);
        trans.getDataSetDetail().setString("faid", "FAJ1");
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("65000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String no = trans.getDataSetMaster().getString("saleno");
        // 65000 received against a book value of 60000 gives a gain of 5000. Debits J-AR 65000 and
        // J-FAACC 40000 equal credits J-FA 100000 and J-GAIN 5000, which is 105000 on each side.
        assertEquals("J-AR 65000 J-FA -100000 J-FAACC 40000 J-GAIN -5000", ledger(no));
        trans.LoadID(no);
        trans.Void();
        // Once the sale is voided it has no journal rows, and the helper returns an empty string.
        assertEquals("", ledger(no));
    }

    /** A credit sale of two items: receivable against sales, and their cost from inventory to cost of goods. */
    @Test
    public void saleMakesItsJournalAndVoidTakesItAway() throws Exception {
        SaleTrans trans = journalSale();
        String no = trans.getDataSetMaster().getString("saleno");
        // Sales 2 × 5000 + 1 × 8000 = 18000 against receivable. Cost 4000 moves from inventory to
        // cost of goods.
        assertEquals("J-AR 18000 J-COGS 4000 J-INV -4000 J-SALE -18000", ledger(no));
        trans.LoadID(no);
        trans.Void();
        assertEquals("", ledger(no));
    }

    /** An opening receivable (Master > Saldo Awal Piutang) books the customer's receivable against BEGBAL, no sales. */
    @Test
    public void openingReceivableJournalsAgainstTheOpeningBalanceAccount() throws Exception {
        // ON CONFLICT DO NOTHING keeps any BEGBAL row already there. The finally block deletes
        // only the row holding 3117.
        CompanyData.insert("INSERT INTO defa (crcid, defaid, defaval) VALUES ('IDR', 'BEGBAL', '3117') ON CONFLICT DO NOTHING");
        try {
            // as FrmBegBalPiutang's Baru starts it, then its dialog's customer and amount, OK
            SaleTrans sale = new SaleTrans();
            sale.New();
            // A single line with item "0" and sale type B, in the order the opening-receivable
            // form sets them.
            sale.getDetail().New();
            sale.getDataSetDetail().setString("itemid", "0");
            sale.setSaletype("B");
            sale.getDataSetMaster().setString("custid", "CJR");
            sale.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
            sale.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("500000"));
            sale.Save();
            // 1 × 500000 is credited to 3117 and debited to J-AR. "3117" sorts before "J-AR", so
            // it comes first.
            assertEquals("3117 -500000 J-AR 500000", ledger(sale.getDataSetMaster().getString("saleno")));
        } finally {
            CompanyData.insert("DELETE FROM defa WHERE defaid = 'BEGBAL' AND defaval = '3117'");
        }
    }

    /** A return of the sale turns its journal round, the goods back into inventory at their sale cost. */
    @Test
    public void returnMakesTheSalesJournalTurnedRound() throws Exception {
        String saleno = journalSale().getDataSetMaster().getString("saleno");
        SRetTrans ret = new SRetTrans();
        ret.New();
        ret.getDataSetMaster().setString("custid", "CJR");
        ret.Import_Sale(saleno);
        ret.getDataSetMaster().setString("termtype", "R");
        ret.Save();
        // Each amount of the sale's journal is reversed, with sales returns J-SRET in place of
        // J-SALE. The 4000 cost goes back to inventory.
        assertEquals("J-AR -18000 J-COGS -4000 J-INV 4000 J-SRET 18000", ledger(ret.getDataSetMaster().getString("sretno")));
    }

    /**
     * A credit sale to CJR from GDS of 2 BRGJ1 at 5000 and 1 BRGJ2 at 8000. It is saved before it
     * is returned, so callers read its number from the master.
     */
    private static SaleTrans journalSale() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "CJR");
        trans.getDataSetMaster().setString("termtype", "R");
        trans.getDataSetMaster().setString("whid", "GDS");
        trans.setLastWHID("GDS");
        String[][] lines = {{"BRGJ1", "2", "5000"}, {"BRGJ2", "1", "8000"}};
        for (String[] l : lines) {
            trans.getDataSetDetail().insertRow(false);
            trans.getDataSetDetail().setString("itemid", l[0]);
            trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal(l[1]));
            trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal(l[2]));
            trans.getDataSetDetail().post();
        }
        trans.Save();
        return trans;
    }

    /**
     * The journal is built in Java, so no rows gives "" rather than null. A space goes only before
     * the second entry onward. stripTrailingZeros turns 65000.0000 into 6.5E+4, and toPlainString
     * prints it back as "65000".
     */
    private static String ledger(String jnlno) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT accno, ledgeramt FROM lgr WHERE jnlno = ? ORDER BY accno")) {
            st.setString(1, jnlno);
            ResultSet rs = st.executeQuery();
            StringBuilder sb = new StringBuilder();
            while (rs.next()) {
                sb.append(sb.length() > 0 ? " " : "").append(rs.getString(1)).append(' ')
                        .append(rs.getBigDecimal(2).stripTrailingZeros().toPlainString());
            }
            return sb.toString();
        }
    }

    @Test
    public void customerWithoutPriceLevelBuysAtTheDefaultLevel() {
        // C01 is a customer without a price level, so the price must be level "0"'s 7000.
        // compareTo ignores scale, so 7000.0000 matches.
        Price price = PrcList.getInstance().getPrice_BP("IDR", "BRGH", BigDecimal.ONE, "PCS", "C01");
        assertEquals(0, new BigDecimal("7000").compareTo(price.getListPrice()));
    }

    @Test
    public void saleIsNumberedSavedAndTakenFromStock() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "C01");
        trans.getDataSetMaster().setString("whid", "GDS");
        trans.setLastWHID("GDS");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGS");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String no = trans.getDataSetMaster().getString("saleno");
        assertNotEquals("AUTO", no);
        // The stock row is joined on constants alone, so one row carries both the sale's fields
        // and the stock of BRGS.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT s.total, s.salestatus, k.qty FROM sale s"
                        + " JOIN stock k ON k.itemid = ? AND k.whid = ? WHERE s.saleno = ?")) {
            st.setString(1, "BRGS");
            st.setString(2, "GDS");
            st.setString(3, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            // 2 × 5000 = 10000, status N, and stock 10 − 2 = 8. compareTo ignores the scale the
            // database returns.
            assertEquals(0, new BigDecimal("10000").compareTo(rs.getBigDecimal(1)));
            assertEquals("N", rs.getString(2));
            assertEquals(0, new BigDecimal("8").compareTo(rs.getBigDecimal(3)));
        }
    }

    @Test
    public void openedSaleIsSavedAgainWithItsChangeAndVoidTakesItAway() throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "C01");
        trans.getDataSetMaster().setString("whid", "GDS");
        trans.setLastWHID("GDS");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGE");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("5000"));
        trans.getDataSetDetail().post();
        trans.Save();
        String no = trans.getDataSetMaster().getString("saleno");

        SaleTrans opened = new SaleTrans();
        opened.LoadID(no);
        // The loaded sale has a single line, so the current detail row is that line.
        opened.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        opened.getDataSetDetail().post();
        opened.Save();
        // One line of 3 × 5000 = 15000, and stock 10 − 3 = 7, not a further 3 off the 8 left by
        // the first save.
        assertEquals("1 15000.0000 7.0000", saleAndStock(no));

        opened.LoadID(no);
        opened.Void();
        // After the void the sale has no lines, its total reads null and BRGE is back at 10.
        assertEquals("0 null 10.0000", saleAndStock(no));
    }

    /**
     * A 10 % promotion on an item, saved as Penjualan > Promosi saves one whose item was typed (no
     * unit, which only a pick sets), is found for a sale line of that item in its unit: 10%.
     */
    @Test
    public void anItemPromotionInForceGivesItsDiscount() throws Exception {
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, issale, active, unit1, saleunit) VALUES (?, ?, true, true, ?, ?)",
                "BRGPR", "Barang promosi", "PCS", "PCS");
        // Reloaded after the insert so the list includes BRGPR before the promotion names it.
        ItemList.getInstance().Load(null);
        PPrc promo = new PPrc();
        promo.New();
        promo.setString("tbptype", "ALL");
        promo.setString("titemtype", "ITEM");
        // Only the item code is set; the promotion is given no unit.
        promo.setString("itemid", "BRGPR");
        promo.setBigDecimal("qty", BigDecimal.ONE);
        promo.setString("disc1exp", "10%");
        promo.setBoolean("active", true);
        // validate is called before saveChanges.
        promo.validate();
        promo.saveChanges();
        // The lookup is for 2 PCS of BRGPR for C01 on today's date, and it must return the
        // promotion's "10%" text.
        assertEquals("10%", PPrc.getInstance().getPrcPromo("BRGPR", new BigDecimal("2"), "PCS",
                new java.sql.Date(System.currentTimeMillis()), "C01", BigDecimal.ZERO, null));
    }

    private static String saleAndStock(String no) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT (SELECT count(*) FROM saled WHERE saleno = ?),"
                        + " (SELECT total FROM sale WHERE saleno = ?), qty FROM stock WHERE itemid = 'BRGE' AND whid = 'GDS'")) {
            st.setString(1, no);
            st.setString(2, no);
            ResultSet rs = st.executeQuery();
            rs.next();
            // A null total prints as "null" in the concatenation, as the voided case expects.
            return rs.getInt(1) + " " + rs.getBigDecimal(2) + " " + rs.getBigDecimal(3);
        }
    }
}
