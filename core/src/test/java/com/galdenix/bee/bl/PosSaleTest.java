package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.bl.procedure.spPoSSes_Update;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main program's point-of-sale sale: a cash sale saved as the POS payment dialog saves it (its
 * cash and change rows, the session update) is paid, takes its goods out of stock and adds to the
 * cashier session, whose close gives the shift report its closing cash; what a card pays goes to the
 * account of the cash its EDC names.
 */
public class PosSaleTest {

    private static String possesno;

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDQ", "Gudang kasir");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "Q01", "Pelanggan kasir", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "Q01", "IDR", "C", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit,"
                + " accsale, acccost, accinv) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGQ", "Barang kasir", true, true, true,
                true, "PCS", "PCS", "PCS", "PCS", "Q-SALE", "Q-COGS", "Q-INV");
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, avgcost, active) VALUES (?, ?, ?, ?, ?, ?)", "BRGQ", "GDQ", "", new BigDecimal("10"), new BigDecimal("4000"), true);
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, cashbal, crcid, cashtype, active, accno) VALUES (?, ?, ?, ?, ?, ?, ?)",
                "KASQ", "Kas kasir", BigDecimal.ZERO, "IDR", "C", true, "Q-KAS");
        CompanyData.insert("INSERT INTO pos (posid, cashid, posdesc) VALUES (?, ?, ?)", "POSQ", "KASQ", "Kasir Q");
        // a card machine whose money goes to a bank account, and a service sold at the till
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, cashbal, crcid, cashtype, active, accno) VALUES (?, ?, ?, ?, ?, ?, ?)",
                "BNKQ", "Bank kasir", BigDecimal.ZERO, "IDR", "B", true, "Q-BANK");
        CompanyData.insert("INSERT INTO edc (edcid, cashid, edcname, edctype) VALUES (?, ?, ?, ?)", "EDCQ", "BNKQ", "EDC Q", "DC");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, saleunit, accsale)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", "JASQ", "Jasa kasir", false, true, true, "PCS", "PCS", "Q-SALE");
        CompanyData.insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", "SQ1", "Sales kasir");
        // a new sale starts on the default customer (SaleTrans.New)
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval",
                "CUST_DEFAULT", "Q01");
        // the cashier session the touch POS's Buka Kasir opens
        try (Connection c = CompanyData.connect();
                ResultSet rs = c.createStatement().executeQuery("SELECT errno FROM spPOS_Start('POSQ', '1', 'sa', 50000)")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getInt(1));
            ResultSet p = c.createStatement().executeQuery("SELECT possesno FROM posses WHERE posid = 'POSQ'");
            assertTrue(p.next());
            possesno = p.getString(1);
        }
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void aNewItemListTakesNoEmptyCodeForAnInactiveItem() {
        // the list as login or a refresh leaves it: nothing looked up yet
        InstanceMgr.getInstance().notifyObserver();
        ItemList list = ItemList.getInstance();
        assertFalse(list.isItemValid(""));
        assertTrue(list.isItemValid("BRGQ"));
        assertTrue(list.isActive("BRGQ"));
        CompanyData.reloadLists();
    }

    @Test
    public void theCardPartOfASaleGoesToTheAccountOfTheCashItsEdcNames() throws Exception {
        SaleTrans trans = AbstractSaleTransFactory.getDefault().createSalePOSTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "Q01");
        trans.getDataSetMaster().setString("whid", "GDQ");
        trans.getDataSetMaster().setString("srepid", "SQ1");
        trans.getDataSetMaster().setString("cashid", "KASQ");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "JASQ");
        trans.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("50000"));
        trans.getDataSetDetail().post();
        // 30,000 by debit card on EDCQ, 20,000 in cash
        trans.generateSaleCRcv(null, "EDCQ", "1234", null, null, new BigDecimal("20000"), new BigDecimal("30000"),
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        trans.validate_Sale();
        trans.validatePOS();
        trans.Save();
        try (Connection c = CompanyData.connect()) {
            PreparedStatement st = c.prepareStatement("SELECT string_agg(accno || ' ' || ledgeramt::bigint, ' ' ORDER BY accno) FROM lgr WHERE jnlno = ?");
            st.setString(1, trans.getDataSetMaster().getString("saleno"));
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals("Q-BANK 30000 Q-KAS 20000 Q-SALE -50000", rs.getString(1));
        }
    }

    /** A qty over the stock typed on a line other than the grid's current one is refused, and that line keeps its own qty. */
    @Test
    public void aQtyRefusedOnAnotherLineKeepsThatLinesQty() throws Exception {
        SaleTrans trans = AbstractSaleTransFactory.getDefault().createSalePOSTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "Q01");
        trans.getDataSetMaster().setString("whid", "GDQ");
        trans.setLastWHID("GDQ");
        for (String qty : new String[] {"2", "5"}) {
            trans.addDetailRow();
            trans.getDataSetDetail().setString("itemid", "BRGQ");
            trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
            trans.getDataSetDetail().post();
        }
        // as POS > POSSale's grid on a new sale: the second line current, 50 typed on the first
        SaleDTableModel model = new SaleDTableModel();
        model.setDataSet(trans.getDataSetDetail());
        BdbState state = new BdbState();
        state.setState(BdbState.STATE_ADD);
        model.setState(state);
        GridCell.type(model, 0, "qty", new BigDecimal("50"));
        trans.getDataSetDetail().goToRow(0);
        assertEquals("2", trans.getDataSetDetail().getBigDecimal("qty").stripTrailingZeros().toPlainString());
    }

    @Test
    public void cashSaleSavesItsCashAndChangeAndFillsTheSession() throws Exception {
        ActivePossesMgr.getInstance().setCurrentActivePosses(possesno);
        SaleTrans trans = AbstractSaleTransFactory.getDefault().createSalePOSTrans();
        trans.New();
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", "Q01");
        trans.getDataSetMaster().setString("whid", "GDQ");
        trans.getDataSetMaster().setString("srepid", "SQ1");
        trans.getDataSetMaster().setString("cashid", "KASQ");
        trans.getDataSetMaster().setString("possesno", possesno);
        trans.setLastWHID("GDQ");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGQ");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("2"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("7000"));
        trans.getDataSetDetail().post();
        // paid 20,000 in cash for 14,000: 6,000 back, as DlgPOSPayment books it
        BigDecimal paid = new BigDecimal("20000");
        BigDecimal change = paid.subtract(trans.getDataSetMaster().getBigDecimal("total"));
        spPoSSes_Update spu = new spPoSSes_Update();
        spu.setParameter(possesno, paid, change);
        trans.setSPHelp(spu);
        trans.generateSaleCRcv(null, null, null, null, null, paid, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, change);
        trans.validate_Sale();
        trans.validatePOS();
        trans.Save();
        trans.setSPHelp(null);
        String no = trans.getDataSetMaster().getString("saleno");

        try (Connection c = CompanyData.connect()) {
            PreparedStatement st = c.prepareStatement("SELECT rcvtype, rcvamt FROM salecrcv WHERE saleno = ? ORDER BY rcvtype");
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals("CASH", rs.getString(1));
            assertEquals(0, paid.compareTo(rs.getBigDecimal(2)));
            assertTrue(rs.next());
            assertEquals("CHG", rs.getString(1));
            assertEquals(0, new BigDecimal("6000").compareTo(rs.getBigDecimal(2)));
            // paid at the till: nothing owed (receivables and the session's credit list skip it)
            st = c.prepareStatement("SELECT paidamt, paystatus FROM sale WHERE saleno = ?");
            st.setString(1, no);
            rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("14000").compareTo(rs.getBigDecimal(1)));
            assertEquals("F", rs.getString(2));
            rs = c.createStatement().executeQuery("SELECT qty FROM stock WHERE itemid = 'BRGQ' AND whid = 'GDQ'");
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("8").compareTo(rs.getBigDecimal(1)));
            // the line takes the warehouse's average cost, and the sale's journal (spSale_New_POS
            // runs spSale_New's) takes the cash in and the goods out at that cost
            st = c.prepareStatement("SELECT cost FROM saled WHERE saleno = ?");
            st.setString(1, no);
            rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("4000").compareTo(rs.getBigDecimal(1)));
            st = c.prepareStatement("SELECT string_agg(accno || ' ' || ledgeramt::bigint, ' ' ORDER BY accno) FROM lgr WHERE jnlno = ?");
            st.setString(1, no);
            rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals("Q-COGS 8000 Q-INV -8000 Q-KAS 14000 Q-SALE -14000", rs.getString(1));
            // the touch POS's Tutup Kasir: the drawer holds the opening cash and the cash kept
            rs = c.createStatement().executeQuery("SELECT errno FROM spPoS_End('POSQ')");
            assertTrue(rs.next());
            assertEquals(0, rs.getInt(1));
            // the shift report's row (FrmRptPoSSes's query)
            rs = c.createStatement().executeQuery("SELECT startbal, totin, endbal, fpossusecrcv(possesno) AS detail"
                    + " FROM PoSSes p JOIN pos ON pos.posid = p.posid WHERE p.posid = 'POSQ'");
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("14000").compareTo(rs.getBigDecimal(2)));
            assertEquals(0, new BigDecimal("64000").compareTo(rs.getBigDecimal(3)));
            assertFalse(rs.getBoolean(4));
        }
    }
}
