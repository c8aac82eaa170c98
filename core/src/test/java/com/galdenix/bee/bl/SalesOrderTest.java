package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/** The sales order job: an order of two lines is numbered and saved, not as a draft. */
public class SalesOrderTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "C02", "Pemesan", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "C02", "IDR", "C", true);
        for (String id : new String[] {"MJ", "KR"}) {
            CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, "Barang " + id, true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        }
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    static void line(BTrans trans, String itemid, String qty, String price) {
        trans.getDataSetDetail().setString("itemid", itemid);
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal(price));
        trans.getDataSetDetail().post();
    }

    @Test
    public void orderOfTwoLinesIsNumberedAndSaved() throws Exception {
        SOTrans trans = new SOTrans();
        trans.New("C02");
        trans.detailNew();
        line(trans, "MJ", "3", "150000");
        trans.detailNew();
        line(trans, "KR", "10", "40000");
        trans.Save();
        String no = trans.getDataSetMaster().getString("sono");
        assertNotEquals("AUTO", no);

        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT m.total, m.sostatus, m.isdraft, count(d.sodno) FROM so m"
                        + " JOIN sod d ON d.sono = m.sono WHERE m.sono = ? GROUP BY m.sono")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("850000").compareTo(rs.getBigDecimal(1)));
            assertEquals("N", rs.getString(2));
            assertEquals(false, rs.getBoolean(3));
            assertEquals(2, rs.getInt(4));
        }
    }
}
