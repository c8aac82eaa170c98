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

/** The purchase invoice job: a purchase of one item is numbered, saved and brings the item into stock. */
public class PurchaseInvoiceTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDP", "Gudang beli");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V01", "Pemasok", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V01", "IDR", "C", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGP", "Barang beli", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void purchaseIsNumberedSavedAndStocked() throws Exception {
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
}
