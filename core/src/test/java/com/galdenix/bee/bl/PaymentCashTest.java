/*
 * Drives the cash-side business classes (PayTrans, RcvTrans, CAdjTrans, CsTrTrans, CbgTrans and
 * the DlgExcRate dialog) against the company database. It checks what they leave behind: pay
 * statuses, stored cash balances, dp rows and ledger rows in lgr. Setup inserts the partners, cash
 * accounts, currency and open documents that the tests refer to by code, then sets the DM and
 * reloads the lists. Each test saves a document through its class, reads the effects back with the
 * private helpers over fresh JDBC connections, and usually voids the document by loading it again
 * by number. The ledger helper also asserts that each document's rows sum to zero.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.DlgExcRate;
import com.galdenix.lib.dx.BDM;

import java.awt.event.ActionEvent;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cash side of payments and giros: a payment of two purchases pays them and takes its amount
 * off the cash account, its void gives both back; a giro received moves the bank only when it
 * clears (with its journal: the bank against the issuer's receivable), and undoing the clearing
 * takes both back; a down payment to a vendor is listed, a
 * payment using it uses it up and that payment's void frees it again; so is a customer's down
 * payment (a DP receipt) by a receipt of a sale. A payment, a receipt, a cash adjustment and a
 * cash transfer make their journals in the ledger, and their voids take them away. A receipt saved
 * as a draft posts nothing (its sale still owes all) until it is saved again not draft.
 */
public class PaymentCashTest {

    /**
     * Data is grouped by test: V05 with KP1, PURCP1 and PURCP2 for the two-purchase payment; V06
     * with PURCP3 for the vendor down payment; CP7 with SALEP4 for the customer down payment; V07,
     * CJ8, KJ1 and BJ1 for the journals; SALED1 with KD1 for the draft receipt; AUD with BU1 for
     * the transfer rate.
     */
    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V05", "Pemasok bayar", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V05", "IDR", "R", true);
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, active) VALUES (?, ?, 'IDR', 'C', true)", "KP1", "Kas bayar");
        // BG1 is a bank account ('B') whose ledger account, 1134, appears in the giro test's
        // expected journal.
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, accno, active) VALUES (?, ?, 'IDR', 'B', ?, true)", "BG1", "Bank giro", "1134");
        // Both purchases start unpaid (paidamt 0, paystatus 'N'), which state() reads back as
        // "NN".
        for (String[] p : new String[][] {{"PURCP1", "3000"}, {"PURCP2", "4500"}}) {
            CompanyData.insert("INSERT INTO purc (purcno, vendorid, crcid, termtype, total, paidamt, paystatus)"
                    + " VALUES (?, 'V05', 'IDR', 'R', ?, 0, 'N')", p[0], new BigDecimal(p[1]));
        }
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "V06", "Pemasok uang muka", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, isdefault) VALUES (?, ?, ?, ?)", "V06", "IDR", "R", true);
        CompanyData.insert("INSERT INTO purc (purcno, vendorid, crcid, termtype, total, paidamt, paystatus)"
                + " VALUES (?, 'V06', 'IDR', 'R', ?, 0, 'N')", "PURCP3", new BigDecimal("9000"));
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", "CP7", "Pelanggan uang muka", true);
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, isdefault) VALUES (?, ?, ?, ?)", "CP7", "IDR", "R", true);
        CompanyData.insert("INSERT INTO sale (saleno, custid, crcid, termtype, total, paidamt, paystatus)"
                + " VALUES (?, 'CP7', 'IDR', 'R', ?, 0, 'N')", "SALEP4", new BigDecimal("8000"));
        // the journals' accounts: on the partners, the cash accounts and the documents
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?), (?, ?, ?)",
                "V07", "Pemasok jurnal", true, "CJ8", "Pelanggan jurnal", true);
        // accap 2131 and accar 1132 are the payables and receivables accounts that the payment and
        // receipt journals post to. accpdisc 5131 on PURCJ1 is where that purchase's discount
        // goes.
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, purctermtype, accap, isdefault) VALUES (?, 'IDR', 'R', ?, true)", "V07", "2131");
        CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, accar, isdefault) VALUES (?, 'IDR', 'R', ?, true)", "CJ8", "1132");
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, accno, active) VALUES"
                + " (?, 'Kas jurnal', 'IDR', 'C', ?, true), (?, 'Bank jurnal', 'IDR', 'B', ?, true)", "KJ1", "1131", "BJ1", "1133");
        CompanyData.insert("INSERT INTO purc (purcno, vendorid, crcid, termtype, total, accpdisc) VALUES (?, 'V07', 'IDR', 'R', 1000, ?)",
                "PURCJ1", "5131");
        CompanyData.insert("INSERT INTO sale (saleno, custid, crcid, termtype, total) VALUES (?, 'CJ8', 'IDR', 'R', 800)", "SALEJ1");
        // SALED1 is dated today, so fSaleDue(current_date) lists it when saleDue looks it up.
        CompanyData.insert("INSERT INTO sale (saleno, saledate, custid, crcid, termtype, total, paidamt, paystatus)"
                + " VALUES (?, current_date, 'CJ8', 'IDR', 'R', 600, 0, 'N')", "SALED1");
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, accno, active) VALUES (?, 'Kas draft', 'IDR', 'C', ?, true)", "KD1", "1135");
        // AUD is set at 15000 to the rupiah. The transfer test types 1500000 rupiah and expects
        // 100 in the foreign amount.
        CompanyData.insert("INSERT INTO crc (crcid, crcname, crcsymbol, excrate, fisrate, isdefault, active) VALUES (?, 'Dolar Australia', 'A$', 15000, 15000, false, true)", "AUD");
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, crcid, cashtype, active) VALUES (?, 'Bank dolar', 'AUD', 'B', true)", "BU1");
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    /**
     * Pays PURCJ1 less a discount plus an expense line, then receives SALEJ1, both through KJ1. It
     * checks each journal, then voids both documents and checks that their ledger rows are gone.
     */
    @Test
    public void paymentAndReceiptMakeTheirJournalsAndTheirVoidsTakeThemAway() throws Exception {
        PayTrans pay = new PayTrans();
        // V07's account carries accap 2131, which is the payables line expected in the journal
        // below.
        pay.New("V07");
        pay.getDataSetMaster().setString("crcid", "IDR");
        // a purchase paid less a discount, and an expense line (as PayAcc makes)
        String[][] lines = {{"PURC", "PURCJ1", "1000", "50"}, {"ACC", "6131", "200", "0"}};
        for (String[] l : lines) {
            pay.addDetailRow(0);
            // ppaidno is taken from the detail set's row count, so each new line gets the next
            // number.
            pay.getDataSetDetail(0).setShort("ppaidno", (short) pay.getDataSetDetail(0).getRowCount());
            pay.getDataSetDetail(0).setString("reftype", l[0]);
            pay.getDataSetDetail(0).setString("refno", l[1]);
            pay.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal(l[2]));
            pay.getDataSetDetail(0).setBigDecimal("ppaiddiscamt", new BigDecimal(l[3]));
            pay.getDataSetDetail(0).post();
        }
        // Detail set 1 holds how the payment is paid: here, one CASH line drawn from KJ1.
        pay.addDetailRow(1);
        pay.getDataSetDetail(1).setShort("paydno", (short) 1);
        pay.getDataSetDetail(1).setString("paydmtd", "CASH");
        pay.getDataSetDetail(1).setString("cashid", "KJ1");
        // 1150 is the cash actually paid out: the purchase line's 1000 plus the 200 expense, less
        // the 50 discount.
        pay.getDataSetDetail(1).setBigDecimal("paydamt", new BigDecimal("1150"));
        pay.getDataSetDetail(1).post();
        pay.Save();
        String payno = pay.getDataSetMaster().getString("payno");
        // Cash 1131 is credited 1150, payables 2131 debited 1000, the discount account 5131
        // credited 50 and the expense 6131 debited 200. The rows sum to -1150 + 1000 - 50 + 200 =
        // 0.
        assertEquals("1131 -1150, 2131 1000, 5131 -50, 6131 200", ledger(payno));

        RcvTrans rcv = new RcvTrans();
        rcv.New("CJ8");
        rcv.getDataSetMaster().setString("crcid", "IDR");
        rcv.addDetailRow(0);
        rcv.getDataSetDetail(0).setShort("spaidno", (short) 1);
        rcv.getDataSetDetail(0).setString("reftype", "SALE");
        rcv.getDataSetDetail(0).setString("refno", "SALEJ1");
        rcv.getDataSetDetail(0).setBigDecimal("spaidamt", new BigDecimal("800"));
        rcv.getDataSetDetail(0).post();
        // The receipt mirrors the payment: the sale goes in detail set 0 and the cash taken in
        // goes in detail set 1.
        rcv.addDetailRow(1);
        rcv.getDataSetDetail(1).setShort("rcvdno", (short) 1);
        rcv.getDataSetDetail(1).setString("rcvdmtd", "CASH");
        rcv.getDataSetDetail(1).setString("cashid", "KJ1");
        rcv.getDataSetDetail(1).setBigDecimal("rcvdamt", new BigDecimal("800"));
        rcv.getDataSetDetail(1).post();
        rcv.Save();
        String rcvno = rcv.getDataSetMaster().getString("rcvno");
        // Receiving 800 in cash debits KJ1's 1131 and credits CJ8's receivable, 1132.
        assertEquals("1131 800, 1132 -800", ledger(rcvno));

        PayTrans openedPay = new PayTrans();
        openedPay.LoadID(payno);
        openedPay.Void();
        RcvTrans openedRcv = new RcvTrans();
        openedRcv.LoadID(rcvno);
        openedRcv.Void();
        // After both voids, neither document number has lgr rows. Each ledger call returns "", so
        // the joined string is empty.
        assertEquals("", ledger(payno) + ledger(rcvno));
    }

    /**
     * Saves a receipt of SALED1 into KD1 as a draft, then reopens the same receipt, clears the
     * draft flag and saves it again.
     */
    @Test
    public void receiptSavedAsDraftPostsNothingAndSavedApprovedPaysItsSale() throws Exception {
        // a receipt saved as plug-in auth saves an unapproved one: a draft
        RcvTrans rcv = new RcvTrans();
        rcv.New("CJ8");
        rcv.getDataSetMaster().setString("crcid", "IDR");
        // Setting isdraft to true is the only difference from an ordinary receipt before the first
        // Save.
        rcv.getDataSetMaster().setBoolean("isdraft", true);
        rcv.addDetailRow(0);
        rcv.getDataSetDetail(0).setShort("spaidno", (short) 1);
        rcv.getDataSetDetail(0).setString("reftype", "SALE");
        rcv.getDataSetDetail(0).setString("refno", "SALED1");
        rcv.getDataSetDetail(0).setBigDecimal("spaidamt", new BigDecimal("600"));
        rcv.getDataSetDetail(0).post();
        rcv.addDetailRow(1);
        rcv.getDataSetDetail(1).setShort("rcvdno", (short) 1);
        rcv.getDataSetDetail(1).setString("rcvdmtd", "CASH");
        rcv.getDataSetDetail(1).setString("cashid", "KD1");
        rcv.getDataSetDetail(1).setBigDecimal("rcvdamt", new BigDecimal("600"));
        rcv.getDataSetDetail(1).post();
        rcv.Save();
        String rcvno = rcv.getDataSetMaster().getString("rcvno");
        // "N 0 " means the sale is still unpaid (N), KD1's balance is 0, and the ledger part after
        // the trailing space is empty.
        assertEquals("N 0 ", saleState("SALED1") + " " + cashBal("KD1").stripTrailingZeros().toPlainString() + " " + ledger(rcvno));
        // fSaleDue still reports the whole 600 as owed.
        assertEquals("600", saleDue("SALED1"));

        // opened again, approved (not draft) and saved: it posts once
        RcvTrans opened = new RcvTrans();
        opened.LoadID(rcvno);
        // Only isdraft changes before this second Save; the lines stay as they were loaded.
        opened.getDataSetMaster().setBoolean("isdraft", false);
        opened.Save();
        // Once approved, the sale is paid in full (F) and KD1 holds 600. The journal debits 1135
        // and credits the receivable 1132 with 600 each, posted once.
        assertEquals("F 600 1132 -600, 1135 600", saleState("SALED1") + " " + cashBal("KD1").stripTrailingZeros().toPlainString() + " " + ledger(rcvno));
        assertEquals("0", saleDue("SALED1"));
    }

    @Test
    public void cashAdjustmentAndTransferMakeTheirJournalsAndTheirVoidsTakeThemAway() throws Exception {
        CAdjTrans adj = new CAdjTrans();
        adj.New();
        adj.getDataSetMaster().setString("cashid", "KJ1");
        adj.getDataSetMaster().setString("cadjaccno", "7131");
        // A negative cadjamt takes 300 out of KJ1, so cash 1131 is credited 300 and the counter
        // account 7131 is debited 300.
        adj.getDataSetMaster().setBigDecimal("cadjamt", new BigDecimal("-300"));
        adj.Save();
        // The adjustment number is also the jnlno that the ledger helper looks up.
        String cadjno = adj.getDataSetMaster().getString("cadjno");
        assertEquals("1131 -300, 7131 300", ledger(cadjno));
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setString("cashid1", "KJ1");
        tr.getDataSetMaster().setString("cashid2", "BJ1");
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("400"));
        tr.Save();
        String cstrno = tr.getDataSetMaster().getString("cstrno");
        // The transfer of 400 from KJ1 to BJ1 moves 400 from account 1131 to account 1133.
        assertEquals("1131 -400, 1133 400", ledger(cstrno));

        CAdjTrans openedAdj = new CAdjTrans();
        openedAdj.LoadID(cadjno);
        openedAdj.Void();
        CsTrTrans openedTr = new CsTrTrans();
        openedTr.LoadID(cstrno);
        openedTr.Void();
        assertEquals("", ledger(cadjno) + ledger(cstrno));
    }

    /**
     * Types excrate1 15000 and excrate3 2 on a new transfer that has no amount, then presses the
     * dialog's OK. The test expects excrate2 to be 7500, which is 15000 divided by 2.
     */
    @Test
    public void exchangeRatesTakenBeforeTheAmountGiveTheTransferItsRate() throws Exception {
        // Kas & Bank > Transfer, the rate button: both rates typed and OK while the amount is empty
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setBigDecimal("excrate1", new BigDecimal("15000"));
        tr.getDataSetMaster().setBigDecimal("excrate3", new BigDecimal("2"));
        DlgExcRate dlg = new DlgExcRate(tr);
        // btnOK1ActionPerformed is private, so it is called through reflection with a null event,
        // standing in for a click without showing the dialog.
        Method ok = DlgExcRate.class.getDeclaredMethod("btnOK1ActionPerformed", ActionEvent.class);
        ok.setAccessible(true);
        ok.invoke(dlg, (ActionEvent) null);
        // A selected ID of "OK" shows the dialog accepted the rates even though the amount was
        // empty.
        assertEquals("OK", dlg.getSelectedID());
        assertEquals(0, new BigDecimal("7500").compareTo(tr.getDataSetMaster().getBigDecimal("excrate2")));
    }

    /**
     * The amount of 1500000 rupiah comes first, then KJ1 (IDR) and BU1 (AUD at 15000). Setting the
     * accounts alone must give foreignamt 1500000 / 15000 = 100.
     */
    @Test
    public void aTransferWhoseCashAccountsComeAfterTheAmountTakesTheirRates() throws Exception {
        // Kas & Bank > Transfer: 1500000 typed, then a rupiah cash to a dollar bank at 15000
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("1500000"));
        tr.getDataSetMaster().setString("cashid1", "KJ1");
        tr.getDataSetMaster().setString("cashid2", "BU1");
        // compareTo is used so that 100 matches at any scale.
        assertEquals(0, new BigDecimal("100").compareTo(tr.getDataSetMaster().getBigDecimal("foreignamt")));
    }

    @Test
    public void paymentOfTwoPurchasesMovesCashAndItsVoidGivesItBack() throws Exception {
        PayTrans pay = new PayTrans();
        pay.New("V05");
        pay.getDataSetMaster().setString("crcid", "IDR");
        pay.getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        for (String[] p : new String[][] {{"PURCP1", "3000"}, {"PURCP2", "4500"}}) {
            pay.addDetailRow(0);
            pay.getDataSetDetail(0).setShort("ppaidno", (short) pay.getDataSetDetail(0).getRowCount());
            pay.getDataSetDetail(0).setString("reftype", "PURC");
            pay.getDataSetDetail(0).setString("refno", p[0]);
            pay.getDataSetDetail(0).setString("crcid", "IDR");
            pay.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal(p[1]));
            pay.getDataSetDetail(0).post();
        }
        pay.addDetailRow(1);
        pay.getDataSetDetail(1).setShort("paydno", (short) 1);
        pay.getDataSetDetail(1).setString("paydmtd", "CASH");
        pay.getDataSetDetail(1).setString("cashid", "KP1");
        pay.getDataSetDetail(1).setString("crcid", "IDR");
        // 7500 is the sum of the two purchases, 3000 + 4500, paid in one cash line from KP1.
        pay.getDataSetDetail(1).setBigDecimal("paydamt", new BigDecimal("7500"));
        pay.getDataSetDetail(1).post();
        pay.Save();
        String no = pay.getDataSetMaster().getString("payno");
        // Save must replace the "AUTO" number with an assigned one; the later LoadID depends on
        // it.
        assertNotEquals("AUTO", no);
        // "FF -7500" means both purchases are paid in full and KP1 has dropped 7500 from zero.
        assertEquals("FF -7500", state(no));

        PayTrans opened = new PayTrans();
        opened.LoadID(no);
        opened.Void();
        // After the void, both purchases are unpaid again and KP1 is back to 0.
        assertEquals("NN 0", state(no));
    }

    @Test
    public void downPaymentIsListedUsedByAPaymentAndFreedByItsVoid() throws Exception {
        PayTrans dp = new PayTrans();
        // The amount is set on detail set 0 with no addDetailRow call, so NewDP already leaves a
        // row there.
        dp.NewDP();
        dp.getDataSetMaster().setString("bpid", "V06");
        dp.getDataSetMaster().setString("crcid", "IDR");
        dp.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal("2000"));
        dp.getDataSetDetail(0).post();
        dp.Save();
        // dpState reads the first dp row for V06, and V06 has only this one, so this is the new
        // down payment's id.
        String dpid = dpState("V06", "dpid");
        assertEquals("2000 0", dpState("V06", "dpbal") + " " + dpState("V06", "usedamt"));

        PayTrans pay = new PayTrans();
        pay.New("V06");
        pay.getDataSetMaster().setString("crcid", "IDR");
        // The DP line of -2000 sets the down payment against the 9000 purchase. No cash line is
        // added, and the dp row should end with dpbal 0 and usedamt 2000.
        String[][] lines = {{"PURC", "PURCP3", "9000"}, {"DP", dpid, "-2000"}};
        for (String[] l : lines) {
            pay.addDetailRow(0);
            pay.getDataSetDetail(0).setShort("ppaidno", (short) pay.getDataSetDetail(0).getRowCount());
            pay.getDataSetDetail(0).setString("reftype", l[0]);
            pay.getDataSetDetail(0).setString("refno", l[1]);
            pay.getDataSetDetail(0).setBigDecimal("ppaidamt", new BigDecimal(l[2]));
            pay.getDataSetDetail(0).post();
        }
        pay.Save();
        assertEquals("0 2000", dpState("V06", "dpbal") + " " + dpState("V06", "usedamt"));

        PayTrans opened = new PayTrans();
        opened.LoadID(pay.getDataSetMaster().getString("payno"));
        opened.Void();
        // After the void, the full 2000 is free again and nothing is marked as used.
        assertEquals("2000 0", dpState("V06", "dpbal") + " " + dpState("V06", "usedamt"));
    }

    @Test
    public void customerDownPaymentIsListedUsedByAReceiptAndFreedByItsVoid() throws Exception {
        RcvTrans dp = new RcvTrans();
        dp.NewDP();
        dp.getDataSetMaster().setString("bpid", "CP7");
        dp.getDataSetMaster().setString("crcid", "IDR");
        dp.getDataSetDetail(0).setBigDecimal("spaidamt", new BigDecimal("3000"));
        dp.getDataSetDetail(0).post();
        dp.Save();
        String dpid = dpState("CP7", "dpid");
        // paidtype RCV marks this down payment as one made by a customer receipt.
        assertEquals("3000 RCV", dpState("CP7", "dpbal") + " " + dpState("CP7", "paidtype"));

        RcvTrans rcv = new RcvTrans();
        rcv.New("CP7");
        rcv.getDataSetMaster().setString("crcid", "IDR");
        // The same pattern on the sales side: the 8000 sale is offset by -3000 taken from the
        // customer's down payment.
        String[][] lines = {{"SALE", "SALEP4", "8000"}, {"DP", dpid, "-3000"}};
        for (String[] l : lines) {
            rcv.addDetailRow(0);
            rcv.getDataSetDetail(0).setShort("spaidno", (short) rcv.getDataSetDetail(0).getRowCount());
            rcv.getDataSetDetail(0).setString("reftype", l[0]);
            rcv.getDataSetDetail(0).setString("refno", l[1]);
            rcv.getDataSetDetail(0).setBigDecimal("spaidamt", new BigDecimal(l[2]));
            rcv.getDataSetDetail(0).post();
        }
        rcv.Save();
        assertEquals("0 3000", dpState("CP7", "dpbal") + " " + dpState("CP7", "usedamt"));

        RcvTrans opened = new RcvTrans();
        opened.LoadID(rcv.getDataSetMaster().getString("rcvno"));
        opened.Void();
        assertEquals("3000 0", dpState("CP7", "dpbal") + " " + dpState("CP7", "usedamt"));
    }

    /**
     * Saves an incoming giro into BG1 and checks that it moves nothing. It then clears the giro
     * and checks the bank and the journal, and finally undoes the clearing.
     */
    @Test
    public void giroMovesTheBankAndMakesItsJournalWhenItClears() throws Exception {
        CbgTrans cbg = new CbgTrans();
        // New("G") is expected to start an incoming giro, which the assert confirms through inout
        // "I".
        cbg.New("G");
        assertEquals("I", cbg.getDataSetMaster().getString("inout"));
        cbg.getDataSetMaster().setString("srccashid", "BG1");
        cbg.getDataSetMaster().setString("frombpid", "CJ8");
        cbg.getDataSetMaster().setString("cbgno", "GT-01");
        cbg.getDataSetMaster().setDate("cbgduedate", new java.sql.Date(System.currentTimeMillis()));
        cbg.getDataSetMaster().setBigDecimal("cbgamt", new BigDecimal("1250"));
        cbg.Save();
        String id = cbg.getDataSetMaster().getString("cbgid");
        assertNotEquals("AUTO", id);
        // A saved but uncleared giro leaves BG1's balance at zero.
        assertEquals(0, cashBal("BG1").signum());

        // Clearing it today into BG1 adds 1250 to BG1's balance. The journal debits the bank's
        // 1134 and credits CJ8's receivable 1132, and it is filed under the giro's id.
        cbg.Cbg_Clear(id, new java.sql.Date(System.currentTimeMillis()), "BG1");
        assertEquals(0, new BigDecimal("1250").compareTo(cashBal("BG1")));
        assertEquals("1132 -1250, 1134 1250", ledger(id));
        // The same CbgTrans is reused, because Cbg_Unclear takes the giro's id. Afterwards both
        // the balance and the journal are back to nothing.
        cbg.Cbg_Unclear(id);
        assertEquals(0, cashBal("BG1").signum());
        assertEquals("", ledger(id));
    }

    /** The two purchases' pay statuses and the cash account's balance. */
    private static String state(String payno) throws Exception {
        // string_agg in purcno order yields PURCP1's status followed by PURCP2's, for example "FF"
        // or "NN". KP1's balance is appended with trailing zeros stripped.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT string_agg(paystatus, '' ORDER BY purcno) FROM purc"
                        + " WHERE purcno IN ('PURCP1', 'PURCP2')")) {
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getString(1) + " " + cashBal("KP1").stripTrailingZeros().toPlainString();
        }
    }

    /** A sale's pay status. */
    private static String saleState(String saleno) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT paystatus FROM sale WHERE saleno = ?")) {
            st.setString(1, saleno);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getString(1);
        }
    }

    /** What a sale still owes today as the receivables-due report reads it (fSaleDue). */
    private static String saleDue(String saleno) throws Exception {
        // rs.next() fails when fSaleDue returns no row for the sale.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT due FROM fSaleDue(current_date) WHERE saleno = ?")) {
            st.setString(1, saleno);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getBigDecimal(1).stripTrailingZeros().toPlainString();
        }
    }

    /** A document's ledger rows (account and amount, debit positive), which must balance. */
    private static String ledger(String jnlno) throws Exception {
        // trim_scale drops trailing zeros, so rows read like "1131 -1150", sorted by account. A
        // document with no rows gives null in both columns.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT string_agg(accno || ' ' || trim_scale(ledgeramt), ', '"
                        + " ORDER BY accno), sum(ledgeramt) FROM lgr WHERE jnlno = ?")) {
            st.setString(1, jnlno);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            // The sum is null when there are no rows. Otherwise debits and credits must cancel, so
            // an unbalanced journal fails the test here.
            assertTrue(rs.getBigDecimal(2) == null || rs.getBigDecimal(2).signum() == 0);
            // A missing journal comes back as "", so an assert on a voided document compares
            // against the empty string.
            return rs.getString(1) == null ? "" : rs.getString(1);
        }
    }

    /** A column of vendor V06's down payment row, as text. */
    private static String dpState(String bpid, String column) throws Exception {
        // The column name is built into the SQL text, since a bound parameter cannot name a
        // column. Only the partner is bound, and the first row returned for that partner is read.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT " + column + " FROM dp WHERE bpid = ?")) {
            st.setString(1, bpid);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            Object v = rs.getObject(1);
            // Numbers come back as plain text without trailing zeros. Anything else, null
            // included, goes through String.valueOf, so a null reads as "null".
            return v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : String.valueOf(v);
        }
    }

    /**
     * Returns one cash account's stored balance. A null cashbal is read as 0, so callers can call
     * signum and compareTo on the result without meeting a null.
     */
    private static BigDecimal cashBal(String cashid) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT coalesce(cashbal, 0) FROM cash WHERE cashid = ?")) {
            st.setString(1, cashid);
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            return rs.getBigDecimal(1);
        }
    }
}
