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

/** The sales invoice job: a sale of one item is numbered, saved and takes the item out of stock. */
public class SalesInvoiceTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDS", "Gudang jual");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "C01", "Pelanggan", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "C01", "IDR", "C", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGS", "Barang jual", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval", "CUST_DEFAULT", "C01");
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGS", "GDS", "", new BigDecimal("10"), true);
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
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
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT s.total, s.salestatus, k.qty FROM sale s"
                        + " JOIN stock k ON k.itemid = ? AND k.whid = ? WHERE s.saleno = ?")) {
            st.setString(1, "BRGS");
            st.setString(2, "GDS");
            st.setString(3, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("10000").compareTo(rs.getBigDecimal(1)));
            assertEquals("N", rs.getString(2));
            assertEquals(0, new BigDecimal("8").compareTo(rs.getBigDecimal(3)));
        }
    }
}
