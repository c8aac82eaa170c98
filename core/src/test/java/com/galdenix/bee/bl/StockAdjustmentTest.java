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

/** The stock adjustment job: a new adjustment of one item is numbered, saved and brings the stock in. */
public class StockAdjustmentTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GD1", "Gudang 1");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active) VALUES (?, ?, ?, true, true)",
                "BRG1", "Barang 1", "PCS");
        new DM().setDM(BDM.getDefault());
        ItemList.getInstance().Load(null); // the item cache reloads, as after an item is saved
    }


    @Test
    public void newAdjustmentIsNumberedAndMovesStock() throws Exception {
        SAdjTrans trans = new SAdjTrans("SADJ");
        trans.New();
        trans.addItem("BRG1", new BigDecimal("5"), "GD1");
        trans.Save();
        String no = trans.getDataSetMaster().getString("sadjno");
        assertNotEquals("AUTO", no);
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT count(*) FROM sadjd WHERE sadjno = ?");
                PreparedStatement stock = c.prepareStatement("SELECT qty FROM stock WHERE itemid = ? AND whid = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals(1, rs.getInt(1));
            stock.setString(1, "BRG1");
            stock.setString(2, "GD1");
            rs = stock.executeQuery();
            assertTrue(rs.next());
            assertEquals(0, new BigDecimal("5").compareTo(rs.getBigDecimal(1)));
        }
    }
}
