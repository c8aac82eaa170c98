/*
 * Checks that the payables balance stored on vendor V31's bpacc row (apbalance) follows its
 * documents and always equals the balance that fHutangDate returns for the same partner and
 * currency. It also checks that FrmListHutangPiutangBP ages an overdue purchase into the right
 * bucket. Setup gives V31 one unpaid credit purchase of 5000. The first test saves a payment, then
 * voids it, and compares both balances through balances() after each step. The second test inserts
 * its own vendor, V32, and reads the form's private qds data set through reflection.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.FrmListHutangPiutangBP;
import com.galdenix.lib.dx.BDM;

import com.borland.dx.dataset.DataSet;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stored payables balance the Kas & Bank payables browse lists follows the documents: a credit
 * purchase raises it (as a negative number), a payment lowers it, the payment's void gives it back,
 * and it stays equal to the payables report's balance.
 */
public class PartnerBalanceTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V31", "Pemasok saldo", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V31", "IDR", "R", true);
        CompanyData.insert("INSERT INTO purc (purcno, vendorid, crcid, purcdate, termtype, total, paidamt, paystatus)"
                + " VALUES (?, 'V31', 'IDR', current_date, 'R', ?, 0, 'N')", "PURCB1", new BigDecimal("5000"));
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void paymentAndItsVoidMoveTheStoredBalance() throws Exception {
        // Before any payment, the stored balance is -5000, because payables are held as negatives,
        // and the report shows 5000. The helper returns both numbers as one string.
        assertEquals("-5000 5000", balances());
        PayTrans pay = new PayTrans();
        pay.New("V31");
        pay.getDataSetMaster().setString("crcid", "IDR");
        pay.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        // This test adds a row only to detail set 0, the documents being paid.
        pay.addDetailRow(0);
        pay.getDataSetDetail(0).setShort("ppaidno", (short) 1);
        pay.getDataSetDetail(0).setString("reftype", "PURC");
        pay.getDataSetDetail(0).setString("refno", "PURCB1");
        pay.getDataSetDetail(0).setString("crcid", "IDR");
        pay.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal("2000"));
        pay.getDataSetDetail(0).post();
        pay.Save();
        // Paying 2000 of the 5000 leaves 3000 owed, on both the stored balance and the report.
        assertEquals("-3000 3000", balances());

        // The void goes through a fresh PayTrans loaded by payment number, the same way a saved
        // payment is reopened.
        PayTrans opened = new PayTrans();
        opened.LoadID(pay.getDataSetMaster().getString("payno"));
        opened.Void();
        assertEquals("-5000 5000", balances());
    }

    /** The partner's payables detail ages an unpaid purchase once, by the days it is past due. */
    @Test
    public void aPurchaseOverdue45DaysIsAgedIn31To60Days() throws Exception {
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V32", "Pemasok umur", true);
        // The purchase is dated 75 days ago with 30 due days, so it fell due 45 days ago. The test
        // expects it in q2, the second of the four buckets.
        CompanyData.insert("INSERT INTO purc (purcno, vendorid, crcid, purcdate, duedays, termtype, total, paidamt, paystatus)"
                + " VALUES (?, 'V32', 'IDR', current_date - 75, 30, 'R', ?, 0, 'N')", "PURCB2", new BigDecimal("5000"));
        FrmListHutangPiutangBP frm = new FrmListHutangPiutangBP("V32", "Pemasok umur", FrmListHutangPiutangBP.MODE_PURC);
        // qds is private, so reflection is the only way to reach the form's aged data set.
        Field qds = FrmListHutangPiutangBP.class.getDeclaredField("qds");
        qds.setAccessible(true);
        DataSet aged = (DataSet) qds.get(frm);
        StringBuilder buckets = new StringBuilder();
        for (String q : new String[] {"q1", "q2", "q3", "q4"}) {
            // stripTrailingZeros with toPlainString turns 5000.00 into "5000" and any zero into
            // "0", so the string comparison ignores scale.
            buckets.append(aged.getBigDecimal(q).stripTrailingZeros().toPlainString()).append(' ');
        }
        // The form is disposed before the assert, so it is released even when the comparison
        // fails.
        frm.dispose();
        assertEquals("0 5000 0 0 ", buckets.toString());
    }

    /** V31's stored apbalance and its balance in the payables report's routine. */
    private static String balances() throws Exception {
        // The join keeps only the report row whose partner and currency match V31's account. If
        // the report routine returns no such row, rs.next() fails.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT a.apbalance, f.balance FROM bpacc a"
                        + " JOIN fHutangDate(0, NULL, NULL, false) f ON f.bpid = a.bpid AND f.crcid = a.crcid WHERE a.bpid = ?")) {
            st.setString(1, "V31");
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getBigDecimal(1).stripTrailingZeros().toPlainString() + " "
                    + rs.getBigDecimal(2).stripTrailingZeros().toPlainString();
        }
    }
}
