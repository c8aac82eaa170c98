/*
 * Checks the moving-average stock cost. Two receivings of BRGH1 into GDH are saved through
 * `PRcvTrans`, which moves the average and writes one `stocklog` row each. A sale line is then
 * inserted directly and posted with `spSale_New`; it must take the average as its cost and leave
 * the average unchanged.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stock cost (HPP): receivings bring their line prices into the warehouse's moving-average
 * cost, each logged in stocklog (HistoryHPP); a sale line takes the average as its cost and keeps it.
 */
public class StockCostTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDH", "Gudang HPP");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "VH1", "Pemasok HPP", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "VH1", "IDR", "R", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS')", "BRGH1", "Barang HPP");
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    /**
     * Saves a one-line receiving from VH1 of BRGH1 into GDH at the given quantity and price. The
     * warehouse is set on the line rather than on the header.
     */
    private static void receive(String qty, String price) throws Exception {
        PRcvTrans rcv = new PRcvTrans();
        rcv.New();
        rcv.getDataSetMaster().setString("vendorid", "VH1");
        rcv.addDetailRow();
        rcv.getDataSetDetail().setString("whid", "GDH");
        rcv.getDataSetDetail().setString("itemid", "BRGH1");
        rcv.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
        rcv.getDataSetDetail().setBigDecimal("listprice", new BigDecimal(price));
        rcv.getDataSetDetail().post();
        rcv.Save();
    }

    @Test
    public void receivingsMoveTheAverageAndASaleTakesIt() throws Exception {
        receive("2", "1000");
        receive("2", "1600");
        // (2 x 1,000 + 2 x 1,600) / 4 = 5,200 / 4 = 1,300.
        assertEquals(0, new BigDecimal("1300").compareTo(Stock.getInstance().getCost("BRGH1", "GDH")));

        try (Connection c = CompanyData.connect()) {
            // Each log row lists its type, the quantity and cost before, the quantity and cost
            // received, and the quantity and cost after, in order of id. `concat_ws` skips NULL
            // fields, so a row can show fewer than seven values, as the first one does.
            ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(concat_ws(' ', reftype,"
                    + " qtyold::int, costold::int, updqty::int, updcost::int, qtynew::int, costnew::int), ', '"
                    + " ORDER BY stocklogid) FROM stocklog WHERE itemid = 'BRGH1'");
            rs.next();
            // The second receiving takes 2 units at 1,000, adds 2 at 1,600 and ends with 4 at
            // 1,300.
            assertEquals("PRCV 0 2 1000 2 1000, PRCV 2 1000 2 1600 4 1300", rs.getString(1));

            // The sale header and its single line are inserted in one statement string. The line
            // is 1 unit at 2,000.
            c.createStatement().execute("INSERT INTO sale (saleno, whid) VALUES ('SALEH1', 'GDH');"
                    + " INSERT INTO saled (saleno, saledno, itemid, qty, unit, listprice, subtotal)"
                    + " VALUES ('SALEH1', 1, 'BRGH1', 1, 'PCS', 2000, 2000)");
            // Only the procedure's effect on `saled` and `stock` is checked, so its result set is
            // closed unread.
            c.createStatement().executeQuery("SELECT * FROM spSale_New('SALEH1')").close();
            rs = c.createStatement().executeQuery("SELECT d.cost, s.qty, s.avgcost FROM saled d, stock s"
                    + " WHERE d.saleno = 'SALEH1' AND s.itemid = 'BRGH1' AND s.whid = 'GDH'");
            rs.next();
            // The line's cost is the average of 1,300. The stock falls from 4 to 3, and a sale
            // leaves the average at 1,300.
            assertEquals("the line's cost, the stock left, its average kept", "1300 3 1300",
                    rs.getBigDecimal(1).intValue() + " " + rs.getBigDecimal(2).intValue() + " " + rs.getBigDecimal(3).intValue());
        }
    }
}
