/*
 * Seeds two warehouses and one stock item with 10 units at average cost 700 in the first
 * warehouse. The transfer test then drives a StTrTrans through New, default values, master and
 * detail fields, validation and Save, and reads the stock table back over JDBC. The DM
 * registration and the item cache reload come last in the setup, after every row they depend on is
 * inserted. The second test only builds an StTrans and checks that one detail column is hidden.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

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
 * The stock transfer job: a new transfer is numbered, saved and moves the item between warehouses,
 * bringing the source's average cost into the receiving warehouse.
 */
public class StockTransferTest {

    @BeforeClass
    public static void database() throws Exception {
        for (String id : new String[] {"GDA", "GDB"}) {
            CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", id, "Gudang " + id);
        }
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, active) VALUES (?, ?, ?, true, true)",
                "BRG2", "Barang 2", "PCS");
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, avgcost, active) VALUES (?, ?, '', 10, 700, true)",
                "BRG2", "GDA");
        new DM().setDM(BDM.getDefault());
        ItemList.getInstance().Load(null); // the item cache reloads, as after an item is saved
    }


    @Test
    public void newTransferIsNumberedAndMovesStock() throws Exception {
        StTrTrans trans = new StTrTrans();
        trans.New();
        trans.newDefaultValues();
        trans.getDataSetMaster().setString("whid1", "GDA");
        trans.getDataSetMaster().setString("whid2", "GDB");
        trans.getDataSetDetail().setString("itemid", "BRG2");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("3"));
        // Validation runs on the filled master and detail rows before Save.
        trans.strans_validate();
        trans.Save();
        String no = trans.getDataSetMaster().getString("sttrno");
        // A transfer still numbered AUTO after Save fails here.
        assertNotEquals("AUTO", no);
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT whid, qty, avgcost FROM stock WHERE itemid = ? ORDER BY whid")) {
            st.setString(1, "BRG2");
            ResultSet rs = st.executeQuery();
            // Rows come ordered by warehouse id, so GDA is read first: 10 minus the 3 moved leaves
            // 7.
            rs.next();
            assertEquals("GDA", rs.getString(1));
            assertEquals(0, new BigDecimal("7").compareTo(rs.getBigDecimal(2)));
            rs.next();
            assertEquals("GDB", rs.getString(1));
            assertEquals(0, new BigDecimal("3").compareTo(rs.getBigDecimal(2)));
            // The receiving warehouse holds the 3 units at the source's average cost of 700.
            assertEquals(0, new BigDecimal("700").compareTo(rs.getBigDecimal(3)));
        }
    }

    /** The older stock transfer transaction builds with its detail's inner columns hidden. */
    @Test
    public void stTransHidesItsDetailColumns() {
        StTrans trans = new StTrans();
        assertFalse(trans.getDataSetDetail().getColumn("cost").isVisible());
    }
}
