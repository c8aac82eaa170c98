/*
 * Exercises the maintenance procedures behind the master screens against the company database.
 * Each test seeds rows with CompanyData.insert, then calls a procedure class, Acc or spPIDCheck.
 * It then checks the rows left behind through the private query helper, or checks a substring of
 * the message of the exception it expects. Refusals are recognised only by those message
 * fragments, so a change to a procedure's wording shows up here.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.procedure.isAccUsedInTrans;
import com.galdenix.bee.bl.procedure.isCashUsedInCashier;
import com.galdenix.bee.bl.procedure.spCash_Remove;
import com.galdenix.bee.bl.procedure.spPIDCheck;
import com.galdenix.bee.bl.procedure.spUpdateTaxRegNo;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The maintenance jobs of the master screens, through the procedure classes the screens call:
 * merging two items (Master > ItemMerge), removing a cash account (Master > Cash) and an account
 * (Akuntansi > AccountList), the cash of a terminal (Master > Terminal POS) and the account of a
 * cash (Master > Kas/Bank) already in use, the PID stock check of the PID entry dialog, the tax
 * invoice number of a return and the recurring reminders list.
 */
public class MaintenanceRoutinesTest {

    /**
     * Opens the company database and installs the data module once, before any procedure is
     * called.
     */
    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
    }

    @Test
    public void mergedItemHandsItsLinesAndStockToTheNewItemAndIsDeleted() throws Exception {
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1) VALUES ('MRG17A', 'Kaos', 'PCS'),"
                + " ('MRG17B', 'Kaos dobel', 'PCS')");
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, totcost) VALUES ('MRG17A', 'WM17', '', 10, 500),"
                + " ('MRG17B', 'WM17', '', 4, 200), ('MRG17B', 'WM18', '', 1, 50)");
        CompanyData.insert("INSERT INTO saled (saleno, saledno, itemid, qty) VALUES ('SALEM17', 1, 'MRG17B', 1)");

        // execute takes the item that goes away first and the item that is kept second, as the
        // assertions below show: MRG17B is merged into MRG17A.
        new spItem_Merge().execute("MRG17B", "MRG17A");

        // In WM17 the two stock rows combine: 10 + 4 = 14 qty and 500 + 200 = 700 cost, so avgcost
        // is 700 / 14 = 50. WM18 was held only by MRG17B and moves unchanged, its avgcost still
        // null and printed as 'null' by coalesce. The filter 'MRG17%' would also show any row left
        // on MRG17B, so getting exactly two rows means none remains.
        assertEquals(List.of("WM17 14.0000 700.0000 50.0000", "WM18 1.0000 50.0000 null"),
                query("SELECT whid || ' ' || qty || ' ' || totcost || ' ' || coalesce(avgcost::text, 'null')"
                        + " FROM stock WHERE itemid LIKE 'MRG17%' ORDER BY whid"));
        // The sale line that named MRG17B now names the kept item.
        assertEquals(List.of("MRG17A"), query("SELECT itemid FROM saled WHERE saleno = 'SALEM17'"));
        assertEquals(List.of("MRG17A"), query("SELECT itemid FROM item WHERE itemid LIKE 'MRG17%'"));
        // A second merge of the item just deleted must fail with a message containing "tidak ada".
        try {
            new spItem_Merge().execute("MRG17B", "MRG17A");
            fail("a deleted item was merged again");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("tidak ada"));
        }
    }

    @Test
    public void cashAccountInUseIsRefusedAndAnUnusedOneRemoved() throws Exception {
        // Two cash accounts: KM17U is named by the cash adjustment inserted next, and KM17F is
        // named by nothing.
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, cashbal) VALUES ('KM17U', 'Dipakai', 0), ('KM17F', 'Bebas', 0)");
        CompanyData.insert("INSERT INTO cadj (cadjno, cashid) VALUES ('CADJM17', 'KM17U')");
        try {
            new spCash_Remove().execute("KM17U");
            fail("a cash account named by a cash adjustment was removed");
        } catch (Exception expected) {
            // The refusal message names both the cash and the table (cadj) that uses it.
            assertTrue(expected.getMessage(), expected.getMessage().contains("Kas KM17U sudah dipakai di transaksi (cadj)"));
        }
        new spCash_Remove().execute("KM17F");
        // Only KM17U is left, because its removal was refused and KM17F was deleted.
        assertEquals(List.of("KM17U"), query("SELECT cashid FROM cash WHERE cashid LIKE 'KM17%'"));
    }

    @Test
    public void accountWithASubAccountOrACashAccountIsRefusedAndAFreeOneRemoved() throws Exception {
        CompanyData.insert("INSERT INTO acc (accno, accname, isheader, upaccno) VALUES ('1917', 'Aktiva', true, '*'),"
                + " ('1918', 'Kas', false, '1917'), ('1919', 'Bebas', false, '1917')");
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, accno) VALUES ('KM17A', 'Kas akun', '1918')");
        // Each pair holds an account and the message fragment its delete must raise. 1917 is the
        // header of 1918 and 1919, and 1918 is named by cash KM17A.
        String[][] refused = {{"1917", "masih punya sub akun"}, {"1918", "masih dipakai di data master"}};
        for (String[] r : refused) {
            try {
                Acc.getInstance().delete(r[0]);
                fail("account " + r[0] + " was removed");
            } catch (Exception expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains(r[1]));
            }
        }
        // 1919 has no sub account and no cash, so its delete goes through while 1917 and 1918
        // stay.
        Acc.getInstance().delete("1919");
        assertEquals(List.of("1917", "1918"), query("SELECT accno FROM acc WHERE accno LIKE '19%' ORDER BY accno"));
    }

    @Test
    public void cashOfAnotherTerminalIsInUseButNotTheTerminalsOwnOrAFreeOne() throws Exception {
        // Master > Terminal POS: validateData asks with the row's cash and terminal
        CompanyData.insert("INSERT INTO pos (posid, cashid, posdesc) VALUES ('PT37A', 'KT37A', 'Kasir 1')");
        // execute(cashid, posid) is true when the cash sits on a terminal other than the one asked
        // about. KT37A on PT37A is true when asked for PT37B and false for its own PT37A; KT37B,
        // on no terminal, is false.
        isCashUsedInCashier used = new isCashUsedInCashier();
        assertTrue(used.execute("KT37A", "PT37B"));
        assertFalse(used.execute("KT37A", "PT37A"));
        assertFalse(used.execute("KT37B", "PT37B"));
    }

    @Test
    public void accountInAJournalOrADocumentIsUsedInTransactionsAndAFreshOneNot() throws Exception {
        // Master > Kas/Bank: an opened cash's account picker is locked while this says true
        CompanyData.insert("INSERT INTO jnld (jnlno, jnldno, accno, debit, credit) VALUES ('JNLT37', 1, '1137A', 5000, 0)");
        CompanyData.insert("INSERT INTO cadj (cadjno, cashid, cadjaccno) VALUES ('CADJT37', 'KT37C', '1137B')");
        // getValue is true for an account named on a journal line (1137A in jnld) or in a document
        // (1137B as cadjaccno), and false for 1137C, which is named in neither.
        isAccUsedInTrans used = new isAccUsedInTrans();
        assertTrue(used.getValue("1137A"));
        assertTrue(used.getValue("1137B"));
        assertFalse(used.getValue("1137C"));
    }

    @Test
    public void pidRangeCheckRefusesTheFirstPidNotInStock() throws Exception {
        // PIDs 0098 to 0100 hold qty 1, 0101 holds qty 0 and 0102 has no stock row at all.
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty) VALUES ('PIDM17', 'WM17', '0098', 1),"
                + " ('PIDM17', 'WM17', '0099', 1), ('PIDM17', 'WM17', '0100', 1), ('PIDM17', 'WM17', '0101', 0)");
        // With two PIDs the call checks the whole range; with one PID, as on the next line, it
        // checks just that PID.
        spPIDCheck.getInstance().check("PIDM17", "WM17", "0098", "0100");
        spPIDCheck.getInstance().check("PIDM17", "WM17", "0099");
        try {
            // In the range 0099 to 0102, the first two PIDs pass. The message must name 0101,
            // whose qty is 0, rather than 0102, which has no row; that is the first PID of the
            // range not in stock.
            spPIDCheck.getInstance().check("PIDM17", "WM17", "0099", "0102");
            fail("a range with a sold-out PID passed");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("PID 0101 item PIDM17 tidak ada di stok"));
        }
    }

    @Test
    public void taxInvoiceNumberOfASavedReturnIsWrittenAndAnUnsavedOneRefused() throws Exception {
        CompanyData.insert("INSERT INTO sret (sretno) VALUES ('SRETM17')");
        // The arguments are document type, document number, tax invoice number and date; both
        // values land in taxsretno and taxsretdate of the SRETM17 row.
        new spUpdateTaxRegNo().execute("SRET", "SRETM17", "010.000-26.00000017", Date.valueOf("2026-12-18"));
        assertEquals(List.of("010.000-26.00000017 2026-12-18"),
                query("SELECT taxsretno || ' ' || taxsretdate FROM sret WHERE sretno = 'SRETM17'"));
        try {
            // A null document number, the state of a return not yet saved, is refused with a
            // message containing "belum tersimpan".
            new spUpdateTaxRegNo().execute("PRET", null, "010.000-26.00000018", Date.valueOf("2026-12-18"));
            fail("a tax number was written for a return not saved");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("belum tersimpan"));
        }
    }

    @Test
    public void remindersListTheDatesUpToTodayWithTheDocumentsPartner() throws Exception {
        CompanyData.insert("INSERT INTO bp (bpid, bpname) VALUES ('CM17', 'Toko Rekuring')");
        CompanyData.insert("INSERT INTO sale (saleno, custid) VALUES ('SALER17', 'CM17')");
        CompanyData.insert("INSERT INTO recur (recurno, recurtype, reftype, refno, active) VALUES ('RCM17', 'M', 'SALE', 'SALER17', true)");
        // Three reminder dates: two in the past, the first already executed and the second not,
        // and one far ahead in 2099.
        CompanyData.insert("INSERT INTO recurd (recurno, recurdno, recurddate, executed) VALUES ('RCM17', 1, '2020-01-17', true),"
                + " ('RCM17', 2, '2020-02-17', false), ('RCM17', 3, '2099-03-17', false)");
        // The view lists the past dates whether executed or not and leaves out 2099-03-17. The
        // partner name comes from the sale SALER17 that the recurrence refers to, whose custid is
        // CM17.
        assertEquals(List.of("1 Toko Rekuring true", "2 Toko Rekuring false"),
                query("SELECT recurdno || ' ' || bpname || ' ' || executed FROM vwRemindRecDay WHERE recurno = 'RCM17' ORDER BY recurdno"));
    }

    /**
     * Returns the first column of each row as a string, read over a fresh connection on each call
     * so the rows are seen as another session sees them.
     */
    private static List<String> query(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = CompanyData.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                rows.add(rs.getString(1));
            }
        }
        return rows;
    }
}
