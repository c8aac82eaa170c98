/*
 * Tests fixed-asset purchases and the month close. The setup inserts a vendor with a cash term, an
 * asset group TFA (SLM, 4 years, accounts 1651/1652/6251) and an open January 2030 period. It also
 * inserts a cash account KSFA and an asset. One test saves a cash purchase and checks the cash
 * balance and the paid state. The other saves a new asset, buys it in January 2030 and runs
 * spEndMonth on that month. It then checks the asset's values, the depreciation journal, the
 * period and the lock on the purchase. The rows() helper returns the first column of each result
 * row.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.procedure.spEndMonth;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fixed assets and the month close: an asset recorded through FATrans gets its cost from a
 * fixed-asset purchase (PurcFATrans); closing its month (spEndMonth, as FrmMonthEnd runs it)
 * depreciates it with a journal in the ledger, locks the month's documents and closes the period.
 * A cash fixed-asset purchase moves its cash by its total and is saved paid.
 */
public class FixedAssetMonthCloseTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "VFA", "Pemasok aktiva", true);
        // Purchase term C on the vendor's account goes with the cash purchase below, which sets
        // termtype C.
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "VFA", "IDR", "C", true);
        CompanyData.insert("INSERT INTO fagrp (fagrpid, deprid, fagrpname, eclife, isdepr15, accasset, accaccum, acccost)"
                + " VALUES (?, ?, ?, ?, false, ?, ?, ?)", "TFA", "SLM", "Peralatan", new BigDecimal("4"), "1651", "1652", "6251");
        // a month of its own, no other test dates documents there
        CompanyData.insert("INSERT INTO per (perid, perstart, perend, perstatus, active) VALUES (?, ?, ?, 'O', false)",
                "203001", Date.valueOf("2030-01-01"), Date.valueOf("2030-01-31"));
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, accno, active) VALUES (?, ?, 'IDR', 'C', ?, true)",
                "KSFA", "Kas aktiva", "1101");
        CompanyData.insert("INSERT INTO fa (faid, faname, fagrpid) VALUES (?, ?, ?)", "FAKSFA", "Printer", "TFA");
        CompanyData.reloadLists();
    }

    @Test
    public void cashPurchaseOfAnAssetMovesItsCash() throws Exception {
        PurcFATrans purc = new PurcFATrans();
        purc.New();
        purc.getDataSetMaster().setString("vendorid", "VFA");
        purc.getDataSetMaster().setString("termtype", "C");
        purc.getDataSetMaster().setString("cashid", "KSFA");
        purc.getDataSetDetail().insertRow(false);
        purc.getDataSetDetail().setString("faid", "FAKSFA");
        // 1 x 3,000,000 makes the purchase total 3,000,000.
        purc.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        purc.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("3000000"));
        purc.getDataSetDetail().post();
        purc.Save();
        // coalesce turns a null balance into 0, and the bigint cast drops the decimals, so the
        // balance reads "-3000000".
        assertEquals(List.of("-3000000"), rows("SELECT coalesce(cashbal, 0)::bigint::text FROM cash WHERE cashid = ?", "KSFA"));
        // The purchase records the full total as paid, and its paystatus reads F.
        assertEquals(List.of("3000000 F"), rows("SELECT paidamt::bigint || ' ' || paystatus FROM purc WHERE purcno = ?",
                purc.getDataSetMaster().getString("purcno")));
    }

    @Test
    public void purchasedAssetIsDepreciatedWhenItsMonthCloses() throws Exception {
        FATrans fa = new FATrans();
        fa.New();
        fa.getDataSetMaster().setString("faname", "Laptop");
        fa.getDataSetMaster().setString("fagrpid", "TFA");
        fa.getDataSetMaster().setString("deprid", "SLM");
        fa.getDataSetMaster().setBigDecimal("eclife", new BigDecimal("4"));
        // Save gives the asset its id, and the purchase line below refers to it.
        fa.Save();
        String faid = fa.getDataSetMaster().getString("faid");

        PurcFATrans purc = new PurcFATrans();
        purc.New();
        purc.getDataSetMaster().setString("vendorid", "VFA");
        // The date falls in period 203001, so closing that month covers this purchase.
        purc.getDataSetMaster().setDate("purcdate", Date.valueOf("2030-01-10"));
        purc.getDataSetDetail().insertRow(false);
        purc.getDataSetDetail().setString("faid", faid);
        purc.getDataSetDetail().setBigDecimal("qty", BigDecimal.ONE);
        purc.getDataSetDetail().setBigDecimal("listprice", new BigDecimal("12000000"));
        purc.getDataSetDetail().setDate("usagedate", Date.valueOf("2030-01-10"));
        purc.getDataSetDetail().post();
        purc.Save();

        // This closes 1 to 31 January 2030. The flag values are used as given.
        new spEndMonth().execute(Date.valueOf("2030-01-01"), Date.valueOf("2030-01-31"), true, false, true, false);

        // 12,000,000 over 4 years: 250,000 a month, debit the group's cost account, credit its accumulation
        assertEquals(List.of("12000000.0000 250000.0000 11750000.0000"),
                rows("SELECT acqcost || ' ' || accumcost || ' ' || fabv FROM fa WHERE faid = ?", faid));
        // The ledger is joined through the depreciation number, and ORDER BY accno puts 1652
        // before 6251. The credit is stored as a negative amount.
        assertEquals(List.of("1652 -250000.0000", "6251 250000.0000"), rows("SELECT l.accno || ' ' || l.ledgeramt FROM lgr l"
                + " JOIN fadepr d ON d.fadeprno = l.jnlno WHERE d.faid = ? ORDER BY l.accno", faid));
        // The close sets the period's status to C and its active flag to false.
        assertEquals(List.of("C false"), rows("SELECT perstatus || ' ' || active FROM per WHERE perid = ?", "203001"));
        // The purchase dated in the closed month is now locked.
        assertEquals(List.of("true"), rows("SELECT islocked::text FROM purc WHERE purcno = ?",
                purc.getDataSetMaster().getString("purcno")));
    }

    /**
     * Runs a one-parameter query and returns the first column of each row as text, in result
     * order.
     */
    private static List<String> rows(String sql, String param) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = CompanyData.connect(); PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, param);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                rows.add(rs.getString(1));
            }
        }
        return rows;
    }
}
