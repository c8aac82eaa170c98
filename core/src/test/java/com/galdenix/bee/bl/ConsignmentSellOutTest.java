/*
 * Tests turning sell-in lines into a CONS sale. The setup inserts a warehouse GDO, a customer O01
 * with an IDR account, an item BRGO with an opening stock of 10, and the registry's default
 * customer. The test saves a sell-in of 3 at 8000 from GDO. It then builds the rows the browse
 * would pass, imports them into a SaleTrans of type CONS and saves the sale. One joined query then
 * checks the sale, its line, the consignment line and the stock.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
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
 * The consignment sell-out: the lines of a sell-in, as the sell-in browse hands them to the sales
 * form ("Generate Sell Out"), become a CONS sale that counts them as sold out and moves no stock.
 */
public class ConsignmentSellOutTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDO", "Gudang titip jual");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "O01", "Toko titip", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "O01", "IDR", "R", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGO", "Barang titip jual", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        // With an opening stock of 10, the final 7 shows that only one movement of 3 happened.
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGO", "GDO", "", new BigDecimal("10"), true);
        // a new sale starts on the default customer (SaleTrans.New)
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval",
                "CUST_DEFAULT", "O01");
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void sellInLinesBecomeASaleThatCountsThemSoldOut() throws Exception {
        ConsTrans cons = new ConsTrans();
        cons.New();
        cons.getDataSetMaster().setString("custid", "O01");
        cons.getDataSetMaster().setString("crcid", "IDR");
        cons.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        cons.getDataSetMaster().setBigDecimal("fisrate", BigDecimal.ONE);
        cons.getDataSetDetail().setString("whid", "GDO");
        cons.getDataSetDetail().setString("itemid", "BRGO");
        cons.getDataSetDetail().setBigDecimal("qtysellin", new BigDecimal("3"));
        cons.getDataSetDetail().setString("unit", "PCS");
        cons.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("8000"));
        // Saving the sell-in takes 3 out of GDO, so the stock goes from 10 to 7.
        cons.Save();
        String consno = cons.getDataSetMaster().getString("consno");

        // the rows the sell-in browse ticks: the sell-in's head with each of its lines
        QueryDataSet lines = new QueryDataSet();
        // Each result row repeats the head's columns next to one of its lines, the way the browse
        // hands its ticked rows over, and only this sell-in's lines are selected.
        lines.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT c.custid, c.crcid, c.branchid, c.excrate,"
                + " c.fisrate, c.duedays, c.cashid, c.canvasid, c.freight, c.istaxed, c.taxinc, c.active, c.isdraft, d.consno,"
                + " d.consdno, d.itemid, d.itemdesc, d.pid, d.whid, d.unit, d.qtysellin, d.qtysellout, d.qtycret, d.qtyxsellin,"
                + " d.qtyxsellout, d.qtyxcret, d.listprice, d.discexp, d.cost, d.taxid, d.deptid, d.prjid"
                + " FROM cons c JOIN consd d ON d.consno = c.consno WHERE c.consno = '" + consno + "'"));
        // The dataset has to be opened before the import can read its rows.
        lines.open();
        SaleTrans sale = new SaleTrans();
        sale.New();
        // The sale type is set on the sale itself and is passed to the import as well.
        sale.setSaleType("CONS");
        sale.getDataSetMaster().setString("whid", "GDO");
        sale.ImportSaleFromCons(lines, "CONS");
        sale.Save();
        String saleno = sale.getDataSetMaster().getString("saleno");
        // If the number is still AUTO, the sale was not saved.
        assertNotEquals("AUTO", saleno);

        // The join links the sale line to its consignment line through consno and consdno and adds
        // the GDO stock row, giving one row for the one line.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT s.saletype, s.total, d.qty, d.consno, k.qtysellout, t.qty"
                        + " FROM sale s JOIN saled d ON d.saleno = s.saleno JOIN consd k ON k.consno = d.consno AND k.consdno = d.consdno"
                        + " JOIN stock t ON t.itemid = d.itemid AND t.whid = 'GDO' WHERE s.saleno = ?")) {
            st.setString(1, saleno);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals("CONS", rs.getString(1));
            // 3 x 8000 = 24000.
            assertEquals(0, new BigDecimal("24000").compareTo(rs.getBigDecimal(2)));
            assertEquals(0, new BigDecimal("3").compareTo(rs.getBigDecimal(3)));
            assertEquals(consno, rs.getString(4));
            // The sale has counted the 3 units as sold out on the consignment line.
            assertEquals(0, new BigDecimal("3").compareTo(rs.getBigDecimal(5)));
            // out at the sell-in only
            assertEquals(0, new BigDecimal("7").compareTo(rs.getBigDecimal(6)));
        }
    }
}
