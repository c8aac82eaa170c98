/*
 * Checks that credit sales and a partial receipt show up in the receivable reports. The class
 * setup seeds one warehouse, two customers on 30-day receivable terms and one stocked item, and
 * makes the first customer the default. The test saves two sales through `sale` and posts a
 * receipt against the first with `spRcv_New`. It then fills each Jasper template through `fill`,
 * which swaps in the screen's query, and checks the printed texts. The last report is filled with
 * its own query over a period set 30 days ahead, the day both sales fall due.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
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
 * The sales and receivables reports: two credit sales saved through SaleTrans and a receipt paying
 * part of one fill the receivable balances (fPiutangDate, RekapSaldoPiutang.jrxml), the due list
 * with its receipts subreport (fPiutangJatuhTempo_New, PiutangJatuhTempo.jrxml) and the customer's
 * card (fBPACard, KartuPiutang.jrxml), with the queries FrmRptRekapSaldoPiutang,
 * FrmRptRkpPiutangJthTempo and FrmKartuPiutang hand over, and the receivables by due date
 * (HutangVSPiutangJthTempo.jrxml).
 */
public class SalesReportsTest {

    @BeforeClass
    public static void database() throws Exception {
        // The database is opened before any insert; the rows below are written once and shared by
        // the whole class.
        CompanyDatabase.open();
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDJ", "Gudang");
        for (String c : new String[] {"R01", "R02"}) {
            CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, ?)", c, "Pelanggan " + c, true);
            // Both customers get `arduedays` 30, so each sale falls due 30 days after today; the
            // due-list and due-date checks further down depend on this.
            CompanyData.insert("INSERT INTO bpacc (bpid, crcid, saletermtype, arduedays, isdefault) VALUES (?, ?, ?, ?, ?)",
                    c, "IDR", "R", 30, true);
        }
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, ispurc, isstock, issale, active, unit1, purcunit, stockunit, saleunit)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "BRGR", "Barang", true, true, true, true, "PCS", "PCS", "PCS", "PCS");
        // 20 PCS in GDJ covers the 2 + 3 units the two sales take.
        CompanyData.insert("INSERT INTO stock (itemid, whid, pid, qty, active) VALUES (?, ?, ?, ?, ?)", "BRGR", "GDJ", "", new BigDecimal("20"), true);
        // a new sale starts on the default customer (SaleTrans.New)
        CompanyData.insert("INSERT INTO reg (regid, regval) VALUES (?, ?) ON CONFLICT (regid) DO UPDATE SET regval = EXCLUDED.regval", "CUST_DEFAULT", "R01");
        // `DM` is bound to the default `BDM` and the lists are reloaded only after every row above
        // exists, before any `SaleTrans` is built.
        new DM().setDM(BDM.getDefault());
        CompanyData.reloadLists();
    }

    @Test
    public void creditSalesAndAReceiptFillTheReceivableReports() throws Exception {
        // The first sale is 2 x 5,000 = 10,000 for R01 and the second is 3 x 9,000 = 27,000 for
        // R02. Only the first sale's number is kept, because the receipt pays against it.
        String sale1 = sale("R01", "2", "5000");
        sale("R02", "3", "9000");
        // a receipt of 4,000 on the first sale, as the receipt form saves it (rcv, its spaid line)
        try (Connection c = CompanyData.connect()) {
            // The receipt header is in IDR at rate 1, for a total of 4,000.
            c.createStatement().execute("INSERT INTO rcv (rcvno, rcvdate, bpid, crcid, excrate, totrcvamt)"
                    + " VALUES ('RCVR1', CURRENT_DATE, 'R01', 'IDR', 1, 4000)");
            // The paid line points at the first sale through `reftype` SALE and its number, which
            // is bound below.
            PreparedStatement st = c.prepareStatement("INSERT INTO spaid (rcvno, spaidno, reftype, refno, crcid, spaidamt, excrate)"
                    + " VALUES ('RCVR1', 1, 'SALE', ?, 'IDR', 4000, 1)");
            st.setString(1, sale1);
            st.execute();
            // `spRcv_New` returns one row whose `errno` must be 0. The receipt has to be posted
            // before the reports read the balances.
            ResultSet rs = c.createStatement().executeQuery("SELECT errno FROM spRcv_New('RCVR1')");
            assertTrue(rs.next());
            assertEquals(0, rs.getInt(1));
        }

        // The query replaces the template's own. Each customer's four texts are its id, name,
        // balance and base balance. R01 gives 10,000 − 4,000 = 6,000, and at rate 1 the base
        // amount equals the balance.
        List<String> saldo = fill("Piutang", "RekapSaldoPiutang.jrxml", "SELECT f.bpid, f.bpname, f.balance AS arbalance,"
                + " f.basebalance AS arbasebalance, f.crcname, f.crcsymbol FROM fPiutangDate(0, NULL, 'IDR', true) f ORDER BY f.bpid", null);
        assertEquals(List.of("R01", "Pelanggan R01", "6,000", "6,000"), saldo.subList(saldo.indexOf("R01"), saldo.indexOf("R01") + 4));
        // R02 has no receipt, so its whole 27,000 stays open.
        assertEquals(List.of("R02", "Pelanggan R02", "27,000", "27,000"), saldo.subList(saldo.indexOf("R02"), saldo.indexOf("R02") + 4));

        // due in 30 days: listed with "show all" only; the subreport lists the receipt
        List<String> due = fill("Piutang", "PiutangJatuhTempo.jrxml", "SELECT f.* FROM fPiutangJatuhTempo_New(CURRENT_DATE, 'IDR',"
                + " NULL, NULL, NULL, NULL, true) f ORDER BY f.saleno", "Sub_RincianPenerimaanPiutang.jrxml");
        // The texts five to seven places after the sale number are the sale total, the amount paid
        // and the rest: 10,000, 4,000, 6,000.
        int i = due.indexOf(sale1);
        assertEquals(List.of("10,000", "4,000", "6,000"), due.subList(i + 5, i + 8));
        // These two texts come from the receipts subreport that was passed in as `SUB_RINCI`.
        assertTrue(due.toString(), due.containsAll(List.of("RCVR1", "4,000")));
        // With the last argument false, only sales already due are listed. The sale is due 30 days
        // from today, so it must be absent.
        List<String> dueOnly = fill("Piutang", "PiutangJatuhTempo.jrxml", "SELECT f.* FROM fPiutangJatuhTempo_New(CURRENT_DATE,"
                + " 'IDR', NULL, NULL, NULL, NULL, false) f", null);
        assertTrue(dueOnly.toString(), !dueOnly.contains(sale1));

        // the card: the sale, then the receipt, the balance running 10,000 to 6,000
        List<String> card = fill("Piutang", "KartuPiutang.jrxml", "SELECT NULL AS branchname, crcname, crcsymbol, fbpa.*"
                + " FROM fBPACARD('PIUTANG', '', 'R01', CURRENT_DATE, CURRENT_DATE) fbpa JOIN crc ON crc.crcid = fbpa.crcid"
                + " ORDER BY fbpa.bpadate, fbpa.bpano", null);
        // Each card row is number, description, debit, credit and running balance. The sale adds
        // 10,000, then the receipt takes 4,000 off, leaving 6,000.
        assertEquals(List.of(sale1, "Penjualan", "10,000", "0", "10,000"), card.subList(card.indexOf(sale1), card.indexOf(sale1) + 5));
        assertEquals(List.of("RCVR1", "Penerimaan " + sale1, "0", "4,000", "6,000"),
                card.subList(card.indexOf("RCVR1"), card.indexOf("RCVR1") + 5));

        // receivables against payables by due date, the template's own query with the screen's
        // period (FrmRptHutangVSPiutangJthTempo): a sale falls due on its date plus its term days
        HashMap<String, Object> period = new HashMap<>();
        // Start and end are the same day, today plus 30, which is the due date of both sales.
        period.put("STARTDATE", java.sql.Date.valueOf(java.time.LocalDate.now().plusDays(30)));
        period.put("ENDDATE", period.get("STARTDATE"));
        // Unlike `fill`, this keeps the template's own query and reads it from the Kas folder. It
        // runs on the default `BDM` connection.
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(JRXmlLoader.load(
                FileInfo.getInstance().createReportPath("Kas", null, "HutangVSPiutangJthTempo.jrxml"))), period,
                BDM.getDefault().getDatabase().getJdbcConnection());
        List<String> dueDay = new ArrayList<>();
        // Only the first page is read. Non-text elements are kept as empty strings, so every
        // element still has a place in the list.
        for (Object e : ((JRPrintPage) print.getPages().get(0)).getElements()) {
            dueDay.add(e instanceof JRPrintText ? ((JRPrintText) e).getText() : "");
        }
        // 33,000.00 is the 6,000 still open on the first sale plus the 27,000 on the second.
        assertTrue(dueDay.toString(), dueDay.contains("33,000.00"));
    }

    /**
     * Builds and saves a one-line sale of BRGR from GDJ for the given customer. It returns the
     * sale number, which is read from the master row after `Save`.
     */
    private static String sale(String cust, String qty, String price) throws Exception {
        SaleTrans trans = new SaleTrans();
        trans.New();
        // Tax is switched off before the line is added; the report totals above are the plain
        // quantity x price.
        trans.setAlwaysTaxed(false);
        trans.getDataSetMaster().setString("custid", cust);
        trans.getDataSetMaster().setString("whid", "GDJ");
        // The warehouse is set both on the master row and through `setLastWHID`, before the detail
        // row is added.
        trans.setLastWHID("GDJ");
        trans.addDetailRow();
        trans.getDataSetDetail().setString("itemid", "BRGR");
        trans.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
        trans.getDataSetDetail().setBigDecimal("listprice", new BigDecimal(price));
        // The line is posted to the detail data set before `Save`.
        trans.getDataSetDetail().post();
        trans.Save();
        return trans.getDataSetMaster().getString("saleno");
    }

    /**
     * Loads the template from Penjualan/folder and replaces its query with `query`. If `sub` is
     * given, that template is compiled and passed as `SUB_RINCI`; `cmpname` is always set. It
     * returns the text of every text element on every page, in print order, skipping all other
     * elements.
     */
    private static List<String> fill(String folder, String jrxml, String query, String sub) throws Exception {
        JasperDesign design = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", folder, jrxml));
        JRDesignQuery q = new JRDesignQuery();
        q.setText(query);
        design.setQuery(q);
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmpname", "Test");
        if (sub != null) {
            params.put("SUB_RINCI", JasperCompileManager.compileReport(JRXmlLoader.load(
                    FileInfo.getInstance().createReportPath("Penjualan", folder, sub))));
        }
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(design), params, conn);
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
