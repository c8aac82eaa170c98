/*
 * Inserts two cash accounts and several text layouts as rows of rpt, rvar and rband. Most tests
 * save a cash transfer through CsTrTrans; one builds in-memory datasets instead. Each test then
 * runs BTextReport.process on one layout and checks the string that getTextString returns.
 * TXCSTRNF, TXCSTRPF and TXCSTRTOT copy the variables and bands of TXCSTR with INSERT ... SELECT,
 * so TXCSTR's rows must be inserted before them. Every report is given BDM.getDefault(), the
 * handle the setup registers through DM, and the id of a layout the setup inserted.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.galdenix.lib.abstraction.SystemConfig;
import com.galdenix.lib.report.BTextReport;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The text print (Cetak > Text Report): a layout as Sistem > ReportTemplate saves it (rpt, rvar,
 * rband) prints a saved cash transfer through BTextReport as FrmCsTr runs it.
 */
public class TextReportTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        // ON CONFLICT DO NOTHING lets these accounts already exist in the database without failing
        // the setup.
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, active) VALUES (?, ?, true) ON CONFLICT DO NOTHING", "TXA", "Kas A");
        CompanyData.insert("INSERT INTO cash (cashid, cashdesc, active) VALUES (?, ?, true) ON CONFLICT DO NOTHING", "TXB", "Kas B");
        // The base layout has 80 columns, 33 rows and one detail row per record, with sendlf and
        // sendff both true.
        CompanyData.insert("INSERT INTO rpt (rptid, rptdesc, paperwidth, pagecols, pagerows, dtlrowcount, detailmin,"
                + " detailmax, sendlf, sendff, marginleft) VALUES (?, ?, 80, 80, 33, 1, 1, 10, true, true, 0)", "TXCSTR", "Mutasi kas");
        // Each rvar row names a variable, the master column it prints and its alignment; only the
        // amount is aligned R.
        for (String[] v : new String[][] {{"NO", "cstrno", "L"}, {"A", "cashid1", "L"}, {"B", "cashid2", "L"}, {"AMT", "cstramt", "R"}}) {
            CompanyData.insert("INSERT INTO rvar (rptid, rvarid, rvarfield, rvaralign) VALUES ('TXCSTR', ?, ?, ?)", (Object[]) v);
        }
        // Bands print in row order, and their text refers to a variable by & followed by its id,
        // so the title comes first and the detail line second.
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXCSTR', 1, 'TITLE', ?)", "MUTASI &NO..............");
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXCSTR', 2, 'DETAIL', ?)", "&A..... ke &B..... &AMT..........");
        // the same layout on continuous paper: no form feed ends its page
        CompanyData.insert("INSERT INTO rpt (rptid, rptdesc, paperwidth, pagecols, pagerows, dtlrowcount, detailmin,"
                + " detailmax, sendlf, sendff, marginleft) VALUES (?, ?, 80, 80, 33, 1, 1, 10, true, false, 0)", "TXCSTRNF", "Mutasi kas");
        // TXCSTRNF takes every variable and band of TXCSTR under its own id; its rpt row differs
        // from TXCSTR's only in having sendff false.
        CompanyData.insert("INSERT INTO rvar (rptid, rvarid, rvarfield, rvaralign) SELECT 'TXCSTRNF', rvarid, rvarfield, rvaralign FROM rvar WHERE rptid = ?", "TXCSTR");
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) SELECT 'TXCSTRNF', rowno, bandtype, bandtext FROM rband WHERE rptid = ?", "TXCSTR");
        // the same layout on pages of 5 lines that end with a rule line and a page footer
        CompanyData.insert("INSERT INTO rpt (rptid, rptdesc, paperwidth, paperheight, pagecols, pagerows, limitpage, font,"
                + " ullastdet, dtlrowcount, detailmin, detailmax, sendlf, sendff, marginleft)"
                + " VALUES (?, ?, 80, 5, 80, 5, true, '', true, 1, 1, 10, true, true, 0)", "TXCSTRPF", "Mutasi kas");
        // TXCSTRPF sets paperheight and pagerows to 5 with limitpage on, so a page is short enough
        // for the footer band added below to fall on it.
        CompanyData.insert("INSERT INTO rvar (rptid, rvarid, rvarfield, rvaralign) SELECT 'TXCSTRPF', rvarid, rvarfield, rvaralign FROM rvar WHERE rptid = ?", "TXCSTR");
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) SELECT 'TXCSTRPF', rowno, bandtype, bandtext FROM rband WHERE rptid = ?", "TXCSTR");
        // Row 3 adds a PAGEFOOTER band after the copied title and detail bands.
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXCSTRPF', 3, 'PAGEFOOTER', ?)", "PARAF KASIR");
        // a document whose lines (subreport 0) each print a note line (DETAILM) under the item
        CompanyData.insert("INSERT INTO rpt (rptid, rptdesc, paperwidth, paperheight, pagecols, pagerows, limitpage, font,"
                + " ullastdet, dtlrowcount, detailmin, detailmax, sendlf, sendff, marginleft)"
                + " VALUES (?, ?, 80, 33, 80, 33, true, '', false, 1, 1, 10, true, true, 0)", "TXDOC", "Dokumen");
        // TXDOC has a single variable, the document number, which its page header band prints.
        CompanyData.insert("INSERT INTO rvar (rptid, rvarid, rvarfield, rvaralign) VALUES ('TXDOC', 'NO', 'docno', 'L')");
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXDOC', 1, 'PAGEHEADER', ?)", "KEPALA &NO..........");
        // The band text 0 refers to subreport 0, which the test fills with a TXDOCD report through
        // addSubReport.
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXDOC', 2, 'SUBREPORT', '0')");
        // TXDOCD differs from TXDOC in sendff, which is false here.
        CompanyData.insert("INSERT INTO rpt (rptid, rptdesc, paperwidth, paperheight, pagecols, pagerows, limitpage, font,"
                + " ullastdet, dtlrowcount, detailmin, detailmax, sendlf, sendff, marginleft)"
                + " VALUES (?, ?, 80, 33, 80, 33, true, '', false, 1, 1, 10, true, false, 0)", "TXDOCD", "Dokumen baris");
        CompanyData.insert("INSERT INTO rvar (rptid, rvarid, rvarfield, rvaralign) VALUES ('TXDOCD', 'IT', 'itemid', 'L')");
        CompanyData.insert("INSERT INTO rvar (rptid, rvarid, rvarfield, rvaralign) VALUES ('TXDOCD', 'CT', 'note', 'L')");
        // Each line record prints its item in the DETAIL band and its note in the DETAILM band on
        // the row below.
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXDOCD', 1, 'DETAIL', ?)", "&IT........");
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXDOCD', 2, 'DETAILM', ?)", "  &CT..............");
        // the transfer layout with a total line and no sum parameter
        CompanyData.insert("INSERT INTO rpt (rptid, rptdesc, paperwidth, pagecols, pagerows, dtlrowcount, detailmin,"
                + " detailmax, sendlf, sendff, marginleft) VALUES (?, ?, 80, 80, 33, 1, 1, 10, true, true, 0)", "TXCSTRTOT", "Mutasi kas");
        CompanyData.insert("INSERT INTO rvar (rptid, rvarid, rvarfield, rvaralign) SELECT 'TXCSTRTOT', rvarid, rvarfield, rvaralign FROM rvar WHERE rptid = ?", "TXCSTR");
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) SELECT 'TXCSTRTOT', rowno, bandtype, bandtext FROM rband WHERE rptid = ?", "TXCSTR");
        // The SUMMARY band refers to the amount with @ instead of &, and the rpt row carries no
        // sum parameter.
        CompanyData.insert("INSERT INTO rband (rptid, rowno, bandtype, bandtext) VALUES ('TXCSTRTOT', 3, 'SUMMARY', ?)", "JUMLAH @AMT..........");
    }

    @Test
    public void layoutPrintsTheTransfer() throws Exception {
        // New starts an empty transfer; only the two cash ids and the amount are set before Save.
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setString("cashid1", "TXA");
        tr.getDataSetMaster().setString("cashid2", "TXB");
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("400000"));
        // Save numbers the transfer, and the title line must show that saved cstrno.
        tr.Save();
        // The layout id selects the rows inserted in the setup; the saved master dataset supplies
        // cstrno, cashid1, cashid2 and cstramt.
        BTextReport report = new BTextReport(BDM.getDefault(), "CSTR_RPT", "TXCSTR", tr.getDataSetMaster());
        // process must run before getTextString is read.
        report.process();
        String text = report.getTextString();
        assertTrue(text, text.contains("MUTASI " + tr.getDataSetMaster().getString("cstrno")));
        // (?s) lets .* cross line breaks; the amount 400000 is expected with a thousands
        // separator, as 400,000.
        assertTrue(text, text.matches("(?s).*TXA\\s+ke TXB\\s+400,000.*"));
    }

    @Test
    public void layoutWithoutFormFeedPrintsItsPage() throws Exception {
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setString("cashid1", "TXA");
        tr.getDataSetMaster().setString("cashid2", "TXB");
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("250000"));
        tr.Save();
        BTextReport report = new BTextReport(BDM.getDefault(), "CSTR_RPT", "TXCSTRNF", tr.getDataSetMaster());
        // With sendff false the page still has to carry the detail line with the amount 250000
        // printed as 250,000.
        report.process();
        // the text a print hands to the printer (FrmCsTr: new TextPrinting(getTextString()))
        assertTrue(report.getTextString(), report.getTextString().matches("(?s).*TXA\\s+ke TXB\\s+250,000.*"));
    }

    /**
     * Cetak on a layout with a page footer: a transfer whose page ends one line before the footer
     * (title, transfer and the blank line ending the band fill 3 of its 4 lines) prints the footer
     * once, on one page.
     */
    @Test
    public void pageEndingOneLineBeforeTheFooterPrintsItOnce() throws Exception {
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setString("cashid1", "TXA");
        tr.getDataSetMaster().setString("cashid2", "TXB");
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("150000"));
        tr.Save();
        BTextReport report = new BTextReport(BDM.getDefault(), "CSTR_RPT", "TXCSTRPF", tr.getDataSetMaster());
        // The layout's pages are 5 rows, and title, detail and the blank line after the band take
        // 3 of them.
        report.process();
        String text = report.getTextString();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence, even one at the very end: 2 pieces means one footer.
        assertEquals(text, 1, text.split("PARAF KASIR", -1).length - 1);
        assertEquals(text, 1, text.split("\f", -1).length - 1); // one form feed: one page
    }

    /**
     * Cetak of a document whose lines each print a note line (DETAILM) under the item: the form
     * feed after the last line ends the document, with the page header only on its one page.
     */
    @Test
    public void documentWithNoteLinesPrintsNoTrailingPageHeader() throws Exception {
        // The master and the lines are TableDataSets with columns set by hand, so the report reads
        // only the rows posted here.
        TableDataSet master = new TableDataSet();
        master.setColumns(new Column[] {new Column("docno", "docno", Variant.STRING)});
        master.open();
        // Each insertRow is followed by post, which stores the row: the master gets one row and
        // the lines get two.
        master.insertRow(false);
        master.setString("docno", "D-001");
        master.post();
        TableDataSet lines = new TableDataSet();
        lines.setColumns(new Column[] {new Column("itemid", "itemid", Variant.STRING), new Column("note", "note", Variant.STRING)});
        lines.open();
        for (String[] v : new String[][] {{"BRG1", "catatan satu"}, {"BRG2", "catatan dua"}}) {
            lines.insertRow(false);
            lines.setString("itemid", v[0]);
            lines.setString("note", v[1]);
            lines.post();
        }
        BTextReport report = new BTextReport(BDM.getDefault(), "DOC_RPT", "TXDOC", master);
        // The line report is attached before process, so the SUBREPORT band of TXDOC has it to
        // print.
        report.addSubReport(new BTextReport(BDM.getDefault(), "DOCD_RPT", "TXDOCD", lines));
        report.process();
        String text = report.getTextString();
        // The second note shows that the last line printed, and a single KEPALA shows the page
        // header did not print again after it.
        assertTrue(text, text.contains("catatan dua"));
        assertEquals(text, 1, text.split("KEPALA", -1).length - 1);
    }

    /** An amount without a format of its own prints with the decimals the ROUND_REPORT setting gives. */
    @Test
    public void amountWithoutFormatPrintsTheReportDecimals() throws Exception {
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setString("cashid1", "TXA");
        tr.getDataSetMaster().setString("cashid2", "TXB");
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("400000"));
        tr.Save();
        BTextReport report = new BTextReport(BDM.getDefault(), "CSTR_RPT", "TXCSTR", tr.getDataSetMaster());
        // config is a private field of BTextReport, replaced through reflection so the report gets
        // its settings from this stub.
        Field config = BTextReport.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(report, new SystemConfig() {
            @Override
            public String getConfigValue(String key) {
                // The one-argument form delegates with a null default, so every key except
                // ROUND_REPORT yields null.
                return getConfigValue(key, null);
            }

            @Override
            public String getConfigValue(String key, String defaultReturn) {
                // Only ROUND_REPORT answers, with 2 decimals; any other key returns the default it
                // was given.
                return "ROUND_REPORT".equals(key) ? "2" : defaultReturn;
            }
        });
        // The stub is set before process, so it is in place when the amount is formatted.
        report.process();
        // With 2 decimals the amount 400000 prints as 400,000.00.
        assertTrue(report.getTextString(), report.getTextString().matches("(?s).*TXA\\s+ke TXB\\s+400,000\\.00.*"));
    }

    /** A layout with a total line (@) and no sum parameter prints the transfer and its total line. */
    @Test
    public void totalLineWithoutSumParameterPrints() throws Exception {
        CsTrTrans tr = new CsTrTrans();
        tr.New();
        tr.getDataSetMaster().setString("cashid1", "TXA");
        tr.getDataSetMaster().setString("cashid2", "TXB");
        tr.getDataSetMaster().setBigDecimal("cstramt", new BigDecimal("300000"));
        tr.Save();
        // TXCSTRTOT adds the SUMMARY band with @AMT as row 3 after the copied bands.
        BTextReport report = new BTextReport(BDM.getDefault(), "CSTR_RPT", "TXCSTRTOT", tr.getDataSetMaster());
        report.process();
        String text = report.getTextString();
        // The pattern requires JUMLAH to come after the amount, so the total line must follow the
        // transfer line.
        assertTrue(text, text.matches("(?s).*TXA\\s+ke TXB\\s+300,000.*JUMLAH.*"));
    }
}
