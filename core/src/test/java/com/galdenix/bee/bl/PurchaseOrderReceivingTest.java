package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The purchase order and receiving jobs: an order is numbered and saved; a receiving imports it,
 * brings its goods into stock, ties itself to the order and completes it; a purchase invoicing the
 * receiving marks it invoiced.
 */
public class PurchaseOrderReceivingTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDR", "Gudang terima");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V03", "Pemasok PO", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V03", "IDR", "R", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS')", "BRGO1", "Barang dipesan");
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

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
        assertNotEquals("AUTO", pono);

        PRcvTrans rcv = new PRcvTrans();
        rcv.New();
        rcv.getDataSetMaster().setString("vendorid", "V03");
        rcv.Import_PO(pono);
        rcv.Save();
        String prcvno = rcv.getDataSetMaster().getString("prcvno");
        assertNotEquals("AUTO", prcvno);

        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT s.itemid, s.qty, r.isinvoiced, r.isdraft, r._xt, o.postatus FROM stock s"
                        + " JOIN poprcv p ON p.pono = ? JOIN prcv r ON r.prcvno = p.prcvno JOIN po o ON o.pono = p.pono"
                        + " WHERE s.whid = ? ORDER BY s.itemid")) {
            st.setString(1, pono);
            st.setString(2, "GDR");
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("2").compareTo(rs.getBigDecimal(2)));
            assertEquals("not invoiced, no draft, listed by the receiving browse", "false false false",
                    rs.getBoolean(3) + " " + rs.getBoolean(4) + " " + rs.getBoolean(5));
            assertEquals("the order is received in full", "F", rs.getString(6));

            try (PreparedStatement p = c.prepareStatement("INSERT INTO purc (purcno, vendorid, whid) VALUES ('PURCT1', 'V03', 'GDR');"
                    + " INSERT INTO purcd (purcno, purcdno, itemid, qty, prcvno) VALUES ('PURCT1', 1, 'BRGO1', 2, ?)")) {
                p.setString(1, prcvno);
                p.execute();
            }
            c.createStatement().executeQuery("SELECT * FROM spPurc_New('PURCT1')").close();
            try (PreparedStatement p = c.prepareStatement("SELECT isinvoiced FROM prcv WHERE prcvno = ?")) {
                p.setString(1, prcvno);
                ResultSet inv = p.executeQuery();
                inv.next();
                assertTrue(inv.getBoolean(1));
            }
        }
    }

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

        po.Close_PO();
        po.LoadID(pono);
        assertFalse(po.getDataSetMaster().getBoolean("active"));
        assertTrue(po.getDataSetDetail().getBoolean("isclosed"));
        assertEquals("the status stays", "N", po.getDataSetMaster().getString("postatus"));

        po.ReOpen_PO();
        po.LoadID(pono);
        assertTrue(po.getDataSetMaster().getBoolean("active"));
        assertFalse(po.getDataSetDetail().getBoolean("isclosed"));
    }
}
