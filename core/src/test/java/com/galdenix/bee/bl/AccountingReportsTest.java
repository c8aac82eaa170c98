/*
 * Works on the test database from CompanyDatabase, where the class setup adds six ledger accounts
 * and two cash boxes that every test here shares. Tests save data through the business classes,
 * then compile a report template, fill it on the program's JDBC connection and compare the text of
 * the printed pages; other tests check journal lines after a deleted row and the ratio chart. fill
 * replaces a template's query with the given SQL and texts lists every text element in page order,
 * so assertions look for values or for the cells that follow a label such as "Total".
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.ui.myswing.ChartAnalisaRasio;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The accounting and cash reports: journals saved through JnlTrans fill the balance sheet
 * (fRptNeraca, Neraca.jrxml), a cash adjustment and a cash transfer saved through their
 * transactions fill the cash card (fCashCard, KartuKas.jrxml), as FrmRptNeraca and FrmKartuKas
 * fill them.
 */
public class AccountingReportsTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        // Sets the hand-over again, as CompanyDatabase.open skips it when the database was already
        // opened.
        new DM().setDM(BDM.getDefault());
        // Each row gives accno, accname, acctype, acctype1b, acctype2 and accdk in the column
        // order of the insert; none is a header and all have upaccno '*'.
        for (String[] a : new String[][] {{"1101", "Kas", "100", "11", "110", "D"}, {"1102", "Bank", "100", "11", "111", "D"},
                {"1601", "Peralatan", "100", "12", "160", "D"}, {"2201", "Hutang Lain-lain", "200", "21", "220", "K"},
                {"3101", "Modal Disetor", "300", "31", "310", "K"}, {"6101", "Biaya Listrik", "600", "61", "610", "D"}}) {
            // The cast passes the row's six values as the varargs array, one per placeholder.
            CompanyData.insert("INSERT INTO acc (accno, accname, acctype, acctype1b, acctype2, accdk, isheader, upaccno)"
                    + " VALUES (?, ?, ?, ?, ?, ?, false, '*')", (Object[]) a);
        }
        // Cash boxes KAS and BANK are tied to accounts 1101 and 1102; the adjustment, the transfer
        // and the cash card below use these ids.
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, accno, active) VALUES (?, ?, ?, true)", "KAS", "Kas Besar", "1101");
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, accno, active) VALUES (?, ?, ?, true)", "BANK", "Bank", "1102");
    }

    @Test
    public void journalsFillTheBalanceSheetAndCashMovesTheCashCard() throws Exception {
        // a general journal takes no cash, bank, receivable, stock or payable account (JnlD)
        journal("1601", "3101", "1000000");
        // Debits 1,000,000 + 150,000 = 1,150,000 and credits 1,000,000 + 150,000 = 1,150,000, the
        // pair asserted after "Total".
        journal("6101", "2201", "150000");
        // The window from 30 days back to today takes in the journals just saved; the ORDER BY
        // gives the rows the order the template groups them in.
        List<String> neraca = fill("Akuntansi", "Neraca.jrxml", "SELECT f.* FROM fRptNeraca(CURRENT_DATE - 30, CURRENT_DATE,"
                + " NULL, NULL, NULL, NULL, NULL) f ORDER BY f.acctype, f.acctype1b, f.acctype2, f.neracakey");
        // containsAll checks that each value is printed somewhere, without fixing its position on
        // the page.
        assertTrue(neraca.toString(), neraca.containsAll(List.of("1601", "Peralatan", "1,000,000.00", "2201", "3101", "6101", "150,000.00")));
        // the totals of the debit and credit sides
        assertEquals(List.of("Total", "1,150,000.00", "1,150,000.00"), neraca.subList(neraca.indexOf("Total"), neraca.indexOf("Total") + 3));

        // Puts 250,000 into KAS.
        CAdjTrans adj = new CAdjTrans();
        adj.New();
        adj.getDataSetMaster().setString("cashid", "KAS");
        adj.getDataSetMaster().setBigDecimal("cadjamt", new BigDecimal("250000"));
        adj.Save();
        // Moves 100,000 from KAS (cashid1) to BANK (cashid2), so the KAS card shows 250,000 in,
        // 100,000 out and 250,000 - 100,000 = 150,000 left.
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setString("cashid1", "KAS");
        tr.getDataSetMaster().setString("cashid2", "BANK");
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("100000"));
        tr.Save();
        // Only KAS is read, so the transfer shows once, as money going out.
        List<String> card = fill("Kas", "KartuKas.jrxml", "select * from fCashCard('KAS', CURRENT_DATE - 30, CURRENT_DATE) ORDER BY cashadate, cashano");
        assertTrue(card.toString(), card.containsAll(List.of("Saldo Awal", "250,000.00", "100,000.00", "150,000.00")));
        // in 250,000, out 100,000 (the transfer to the bank)
        assertEquals(List.of("Total", "250,000.00", "100,000.00"), card.subList(card.indexOf("Total"), card.indexOf("Total") + 3));
    }

    @Test
    public void budgetStandsBesideTheRealisationInBudgetVSReal() throws Exception {
        // Account 6351 is made for this test alone, so the report has one row for it.
        CompanyData.insert("INSERT INTO acc (accno, accname, acctype, acctype1b, acctype2, accdk, isheader, upaccno)"
                + " VALUES (?, ?, '600', '63', '630', 'D', false, '*')", "6351", "Biaya Sewa");
        // Period 203002 spans February 2030, the range passed to the report below.
        CompanyData.insert("INSERT INTO per (perid, perstart, perend, perstatus, active) VALUES (?, ?, ?, 'O', false)",
                "203002", java.sql.Date.valueOf("2030-02-01"), java.sql.Date.valueOf("2030-02-28"));
        // as FrmBgt saves a budget typed into the grid
        Bgt bgt = new Bgt();
        // LoadEmpty runs with the account filter and period before New, which then adds the row
        // that saveChanges writes.
        bgt.LoadEmpty(new StringBuffer("acc.accno = '6351'"), "203002");
        bgt.New();
        bgt.getDataSet().setString("accno", "6351");
        bgt.getDataSet().setString("perid", "203002");
        bgt.getDataSet().setBigDecimal("bgtamt", new BigDecimal("400000"));
        bgt.saveChanges();
        // the screen (BPeriodReportFrame) fills the template's own query with the period and branch
        HashMap<String, Object> params = new HashMap<>();
        params.put("STARTDATE", java.sql.Date.valueOf("2030-02-01"));
        params.put("ENDDATE", java.sql.Date.valueOf("2030-02-28"));
        // Unlike fill, this keeps the template's own query and passes only the two dates, no
        // CMPNAME.
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(JRXmlLoader.load(
                FileInfo.getInstance().createReportPath("Akuntansi", null, "BudgetVSReal.jrxml"))), params,
                BDM.getDefault().getDatabase().getJdbcConnection());
        List<String> texts = texts(print);
        // The three texts after the first "6351" are the account, its name and the budget of
        // 400,000.
        assertEquals(List.of("6351", "Biaya Sewa", "400,000.00"), texts.subList(texts.indexOf("6351"), texts.indexOf("6351") + 3));
    }

    /** A journal line added after an earlier line was deleted takes a number of its own, so the journal saves. */
    @Test
    public void lineAddedAfterADeletedLineIsSaved() throws Exception {
        JnlTrans trans = new JnlTrans();
        trans.New();
        for (String[] line : new String[][] {{"1601", "debit", "40"}, {"3101", "credit", "100"}, {"6101", "debit", "30"},
                {"1601", "debit", "70"}}) {
            // Row 0 (debit 40) is deleted before the last line, leaving credit 100 against debits
            // 30 + 70 = 100 in three lines.
            if (line[2].equals("70")) {
                trans.getDataSetDetail().goToRow(0);
                trans.getDataSetDetail().deleteRow();
            }
            trans.detailNew();
            trans.getDataSetDetail().setString("accno", line[0]);
            trans.getDataSetDetail().setBigDecimal(line[1], new BigDecimal(line[2]));
            trans.getDataSetDetail().post();
        }
        trans.Save();
        // The amounts 70 and 75 appear in no other test's lines, so the subquery finds a single
        // journal.
        try (Connection c = CompanyData.connect(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT count(*) FROM jnld WHERE jnlno = (SELECT jnlno FROM jnld WHERE accno = '1601' AND debit = 70)")) {
            rs.next();
            // Three lines are saved under the journal's number: the deleted one is gone and the
            // new one kept its own line.
            assertEquals(3, rs.getInt(1));
        }
    }

    /** A line inserted in the journal's grid after an earlier line was deleted takes a number of its own, so the journal saves. */
    @Test
    public void gridLineAddedAfterADeletedLineIsSaved() throws Exception {
        JnlTrans trans = new JnlTrans();
        trans.New();
        for (String[] line : new String[][] {{"1601", "debit", "45"}, {"3101", "credit", "100"}, {"6101", "debit", "55"},
                {"1601", "debit", "75"}}) {
            if (line[2].equals("75")) {
                trans.getDataSetDetail().goToRow(0);
                trans.getDataSetDetail().deleteRow();
            }
            // insertRow(false) adds the line the way the grid does, instead of through detailNew.
            trans.getDataSetDetail().insertRow(false);
            trans.getDataSetDetail().setString("accno", line[0]);
            trans.getDataSetDetail().setBigDecimal(line[1], new BigDecimal(line[2]));
            trans.getDataSetDetail().post();
        }
        trans.Save();
        try (Connection c = CompanyData.connect(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT count(*) FROM jnld WHERE jnlno = (SELECT jnlno FROM jnld WHERE accno = '1601' AND debit = 75)")) {
            rs.next();
            assertEquals(3, rs.getInt(1));
        }
    }

    /** The ratio chart of a company with no harta or hutang account (acctype1b 101, acctype2 210) gives 0. */
    @Test
    public void ratioWithoutHartaOrHutangIsZero() throws Exception {
        // assertEquals uses BigDecimal.equals, which also compares scale, so the result must be
        // zero with scale 0, not 0.00.
        assertEquals(BigDecimal.ZERO, new ChartAnalisaRasio().getAnalisaRasio());
    }

    /**
     * Saves a two-line journal: the debit account and the credit account each get the same amount,
     * so it balances.
     */
    private static void journal(String debit, String credit, String amount) throws Exception {
        JnlTrans trans = new JnlTrans();
        trans.New();
        for (String[] line : new String[][] {{debit, "debit"}, {credit, "credit"}}) {
            trans.detailNew();
            trans.getDataSetDetail().setString("accno", line[0]);
            trans.getDataSetDetail().setBigDecimal(line[1], new BigDecimal(amount));
            trans.getDataSetDetail().post();
        }
        trans.Save();
    }

    /**
     * The template is loaded from the program's report folder and its query is replaced by the
     * given SQL before compiling; CMPNAME fills the company name with "Test".
     */
    private static List<String> fill(String folder, String jrxml, String query) throws Exception {
        JasperDesign design = JRXmlLoader.load(FileInfo.getInstance().createReportPath(folder, null, jrxml));
        JRDesignQuery q = new JRDesignQuery();
        q.setText(query);
        design.setQuery(q);
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap<String, Object> params = new HashMap<>();
        params.put("CMPNAME", "Test");
        return texts(JasperFillManager.fillReport(JasperCompileManager.compileReport(design), params, conn));
    }

    /**
     * Collects the text of labels and fields alike, page by page in element order, skipping lines,
     * images and other non-text elements.
     */
    private static List<String> texts(JasperPrint print) {
        List<String> texts = new ArrayList<>();
        for (Object page : print.getPages()) {
            for (Object e : ((JRPrintPage) page).getElements()) {
                if (e instanceof JRPrintText) {
                    texts.add(((JRPrintText) e).getText());
                }
            }
        }
        return texts;
    }
}
