/*
 * Sets up bonus schemes in the database, turns BONUS_USE on, and saves sales through the factory's
 * SaleTrans. It then reads the salebns rows each save wrote. B01 has BNSB1, an invoice-total
 * scheme with a 50000 minimum that repeats, giving one BRGB2 per multiple. B02 has two item
 * schemes: BNSI1 needs BRGB1 and BRGB2, and BNSI2 needs two BRGB3. The registry values set here
 * are read into Reg by doUpdate and reset after the class. Each of the three items starts with 20
 * in stock at GDBN.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.bl.procedure.fBnsTotal;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sales bonus: with BONUS_USE on, a sale whose total reaches an invoice-total scheme (TOTAMT) of
 * its customer gets the scheme's bonus items, as many times as the total reaches the minimum when
 * the scheme multiplies; a total under the minimum gets none. An item scheme (ITEM) whose trigger
 * items the sale lacks is dropped and leaves the other schemes their own multiples.
 */
public class SaleBonusTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDBN", "Gudang bonus");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "B01", "Pelanggan bonus", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "B01", "IDR", "C", true);
        for (String item : new String[] {"BRGB1", "BRGB2", "BRGB3"}) {
            CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                    + " VALUES (?, ?, true, true, true, true, 'PCS', 'PCS', 'PCS', 'PCS')", item, "Barang " + item);
            CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, '', 20, true)", item, "GDBN");
        }
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, cashbal, crcid, cashtype, active) VALUES (?, ?, 0, 'IDR', 'C', true)",
                "KASB", "Kas bonus");
        CompanyData.insert("INSERT INTO srep (srepid, srepname) VALUES (?, ?)", "SB1", "Sales bonus");
        // ismulti true lets the bonus repeat once for each whole 50000 the total reaches. The date
        // range covers any sale date the tests use.
        CompanyData.insert("INSERT INTO bns (bnsno, tbptype, titemtype, custid, ismulti, startdate, enddate, minamt, active)"
                + " VALUES ('BNSB1', 'BPID', 'TOTAMT', ?, true, ?, ?, 50000, true)", "B01",
                Date.valueOf("2000-01-01"), Date.valueOf("2099-12-31"));
        CompanyData.insert("INSERT INTO bnsd (bnsno, bnsdno, itemid, qty, unit) VALUES ('BNSB1', 1, ?, 1, 'PCS')", "BRGB2");
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "B02", "Pelanggan bonus barang", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "B02", "IDR", "C", true);
        // BNSI1 needs BRGB1 and BRGB2, so a sale without BRGB2 drops it; BNSI2 needs 2 BRGB3
        for (String bnsno : new String[] {"BNSI1", "BNSI2"}) {
            CompanyData.insert("INSERT INTO bns (bnsno, tbptype, titemtype, custid, ismulti, startdate, enddate, active)"
                    + " VALUES (?, 'BPID', 'ITEM', 'B02', true, ?, ?, true)", bnsno,
                    Date.valueOf("2000-01-01"), Date.valueOf("2099-12-31"));
            CompanyData.insert("INSERT INTO bnsd (bnsno, bnsdno, itemid, qty, unit) VALUES (?, 1, 'BRGB2', 1, 'PCS')", bnsno);
        }
        // qtymin is counted per PCS. BNSI1's two triggers must both be among the sale's lines.
        CompanyData.insert("INSERT INTO bnst (bnsno, bnstno, itemid, qtymin, unit) VALUES ('BNSI1', 1, 'BRGB1', 1, 'PCS')");
        CompanyData.insert("INSERT INTO bnst (bnsno, bnstno, itemid, qtymin, unit) VALUES ('BNSI1', 2, 'BRGB2', 1, 'PCS')");
        CompanyData.insert("INSERT INTO bnst (bnsno, bnstno, itemid, qtymin, unit) VALUES ('BNSI2', 1, 'BRGB3', 2, 'PCS')");
        // The changes are written by SQL and then read by Reg.doUpdate, so the bonus logic sees
        // them. CUST_DEFAULT is set to B01.
        CompanyData.insert("UPDATE reg SET regval = ? WHERE regid = 'BONUS_USE'", "true");
        CompanyData.insert("UPDATE reg SET regval = ? WHERE regid = 'CUST_DEFAULT'", "B01");
        Reg.getInstance().doUpdate();
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    /**
     * Switches the bonus off and clears CUST_DEFAULT, followed by doUpdate, so later classes on
     * the same database start without these settings.
     */
    @AfterClass
    public static void bonusOff() throws Exception {
        CompanyData.insert("UPDATE reg SET regval = ? WHERE regid = 'BONUS_USE'", "false");
        CompanyData.insert("UPDATE reg SET regval = NULL WHERE regid = 'CUST_DEFAULT'");
        Reg.getInstance().doUpdate();
    }

    /**
     * 12 at 10000 = 120000. 120000 / 50000 reaches the minimum 2 whole times with 20000 left over,
     * so BNSB1 gives 2 of BRGB2.
     */
    @Test
    public void saleReachingTheTotalTwiceGetsTwiceTheBonusAndLessGetsNone() throws Exception {
        SaleTrans trans = AbstractSaleTransFactory.getDefault().createSaleTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "B01");
        trans.getDataSetMaster().setString("whid", "GDBN");
        trans.getDataSetMaster().setString("cashid", "KASB");
        trans.getDataSetMaster().setString("srepid", "SB1");
        trans.setLastWHID("GDBN");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGB1");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("12"));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("10000"));
        trans.getDataSetDetail().post();
        // The sale is validated and then saved, and the saved saleno is used to find its bonus
        // rows.
        trans.validate_Sale();
        trans.Save();
        String no = trans.getDataSetMaster().getString("saleno");

        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT bnsno, itemid, qty FROM salebns WHERE saleno = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            assertEquals("BNSB1 BRGB2", rs.getString(1) + " " + rs.getString(2));
            assertEquals("120,000 reaches 50,000 twice", 0, new BigDecimal("2").compareTo(rs.getBigDecimal(3)));
        }
        // The same date and customer with a total of 49999, one under minamt, finds no scheme and
        // returns null.
        assertNull(fBnsTotal.getInstance().getBnsNo(trans.getDataSetMaster().getDate("saledate"), "B01",
                new BigDecimal("49999")));
    }

    /**
     * B02 buys 6 BRGB1 and 6 BRGB3. BNSI1 lacks BRGB2 among the lines and is dropped. BNSI2 needs
     * 2 BRGB3, and 6 / 2 = 3, so it keeps its full multiple.
     */
    @Test
    public void aDroppedItemSchemeLeavesTheNextSchemeItsOwnMultiple() throws Exception {
        SaleTrans trans = AbstractSaleTransFactory.getDefault().createSaleTrans();
        trans.New();
        trans.getDataSetMaster().setString("custid", "B02");
        trans.getDataSetMaster().setString("whid", "GDBN");
        trans.getDataSetMaster().setString("cashid", "KASB");
        trans.getDataSetMaster().setString("srepid", "SB1");
        trans.setLastWHID("GDBN");
        for (String item : new String[] {"BRGB1", "BRGB3"}) {
            trans.getDataSetDetail().insertRow(false);
            trans.getDataSetDetail().setString("itemid", item);
            trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal("6"));
            trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("1000"));
            trans.getDataSetDetail().post();
        }
        trans.validate_Sale();
        trans.Save();

        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT bnsno, qty FROM salebns WHERE saleno = ?")) {
            st.setString(1, trans.getDataSetMaster().getString("saleno"));
            ResultSet rs = st.executeQuery();
            // The first bonus row must be BNSI2 with 3. A BNSI1 row, or a multiple cut by the
            // dropped scheme, would fail here.
            assertTrue(rs.next());
            assertEquals("BNSI2", rs.getString(1));
            assertEquals("6 reaches 2 three times", 0, new BigDecimal("3").compareTo(rs.getBigDecimal(2)));
        }
    }
}
